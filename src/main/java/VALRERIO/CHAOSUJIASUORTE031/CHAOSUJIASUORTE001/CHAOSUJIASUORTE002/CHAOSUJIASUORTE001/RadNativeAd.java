/*
 * Adapts an RXNativeAd to AnyThink's CustomNativeAd so the mediation layer can show it. The
 * constructor registers a listener that turns show and click events into impression and click
 * notifications and keeps the view from a successful render. prepare then takes the caller's view
 * out of its parent, renders, and adds the rendered view to that parent before handing off to the
 * superclass.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.nativead.RXNativeAd;
import com.alrebex.out.nativead.RXNativeEventListener;

public class RadNativeAd extends CustomNativeAd {

  public String tag = RadNativeAd.class.getSimpleName();

  public RXNativeAd nativeAd = null;
  public Context context = null;
  /**
   * Assigned only in onRenderSuccess, so it stays null until a render has succeeded.
   */
  public View nativeView = null;

  public RadNativeAd(RXNativeAd nativeAd, Context  context){
    this.nativeAd = nativeAd;
    this.context = context;

    this.nativeAd.setRXNativeListener(new RXNativeEventListener() {
      @Override
      public void onAdShow(RXAdInfo rxAdInfo) {
        // Every callback logs through errorWithTag, so these lines appear only while AdLog is
        // enabled.
        AdLog.errorWithTag(tag, "onAdShow");
        notifyAdImpression();
      }

      @Override
      public void onAdClick(RXAdInfo rxAdInfo) {
        AdLog.errorWithTag(tag, "onAdClick");
        notifyAdClicked();
      }

      @Override
      public void onRenderSuccess(View v) {
        AdLog.errorWithTag(tag, "onRenderSuccess");
        nativeView = v;
      }

      @Override
      public void onAdClose(RXAdInfo rxAdInfo) {
        // Close and render failure are only logged; no notification reaches the mediation layer.
        AdLog.errorWithTag(tag, "onAdClose");
      }

      @Override
      public void onRenderFail(RXAdInfo rxAdInfo, RXError rxError) {
        AdLog.errorWithTag(tag, "onRenderFail");
      }
    });
  }

  @Override
  public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {

    ViewParent parent = view.getParent();

    ViewGroup rootView = null;
    if(parent instanceof ViewGroup){
      rootView = (ViewGroup) parent;
      // The view leaves its parent whether or not the rendering step below goes ahead.
      rootView.removeView(view);
    }

    // Render only into a live Activity, then put the rendered view where the placeholder was
    if(null != nativeAd){
      final Context myContext = context;
      if(myContext instanceof Activity && !((Activity) myContext).isDestroyed()) {
        nativeAd.render();
        if(null != rootView){
          rootView.addView(nativeView);
        }
      }
    }

    // The superclass still receives the original view, which by now has no parent if it had a
    // ViewGroup one.
    super.prepare(view, nativePrepareInfo);
  }

  @Override
  public void destroy() {
    if(null != nativeAd){
      // Only the reference is dropped; nothing is called on the RXNativeAd itself.
      nativeAd = null;
    }
    super.destroy();
  }
}

package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;

/**
 * Builds the view of a self-rendered native ad (not a template ad): its title, at the request's
 * size.
 */
public class NativeAdRenderer {
    public Context context;
    public AdRequester requester;

    public NativeAdRenderer(Context context, AdRequester requester) {
        this.context = context;
        this.requester = requester;
    }

    public View createRenderView(ATNativeMaterial material, ATNativePrepareInfo prepareInfo) {
        TextView title = new TextView(context);
        title.setText(material.getTitle());
        title.setLayoutParams(new FrameLayout.LayoutParams(
                requester.width > 0 ? requester.width : ViewGroup.LayoutParams.MATCH_PARENT,
                requester.height > 0 ? requester.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        prepareInfo.setParentView(title);
        return title;
    }
}

/*
 * Overlay view that switches among no-data, no-network, loading and empty states. Both
 * constructors call init, which inflates the layout, caches the child views and texts, and sets
 * Mode.NONE. setMode then sets the image, message and action-button visibility for the chosen
 * state. Tapping the action button, or calling triggerReload, switches to LOADING unless the view
 * is in NO_DATA, and then calls the reload listener.
 */
package com.lorvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.R;

public class StatusView extends FrameLayout {
  public Context context;
  /**
   * The current state, written only by setMode and read by the click listener.
   */
  public Mode mode;

  public TextView messageText;
  public TextView actionButton;
  public ImageView noNetworkImage;
  public ImageView noDataImage;
  public ImageView loadingImage;
  public View bgView;
  public FrameLayout loadingContainer;

  public String noDataText;
  public String noNetworkText;
  public String loadingText;
  public ReloadListener reloadListener;

  /**
   * Order matters: every view and text must be loaded before setMode(NONE), which touches all of
   * them.
   */
  public final void init(Context context) {
    this.context = context;

    // The layout is inflated with this FrameLayout as its root, so its children are attached
    // directly here.
    LayoutInflater.from(context).inflate(getLayoutResId(), this);

    bgView = findViewById(R.id.statusview_bg);
    noNetworkImage = (ImageView) findViewById(R.id.view_status_no_network);
    noDataImage = (ImageView) findViewById(R.id.view_status_no_data);
    loadingImage = (ImageView) findViewById(R.id.view_status_loading);

    messageText = (TextView) findViewById(R.id.statusmsg);
    actionButton = (TextView) findViewById(R.id.reload_button);
    actionButton.setOnClickListener(onClickListener);

    loadingContainer = (FrameLayout)findViewById(R.id.view_preview_loading);
    noDataText = getResources().getString(R.string.stv_no_data);
    noNetworkText = getResources().getString(R.string.stv_no_netword);
    loadingText = getResources().getString(R.string.stv_loading);
    setMode(Mode.NONE);
  }

  /**
   * A subclass may return another layout, but it must contain every id looked up in init.
   */
  public int getLayoutResId() {
    return R.layout.view_status;
  }

  public void show() {
    setVisibility(View.VISIBLE);
  }

  public enum Mode {
    NO_DATA,
    NO_NETWORK,
    LOADING,
    NONE
  }

  public Mode getMode() {
    return mode;
  }

  public StatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public StatusView(Context context) {
    super(context);
    init(context);
  }

  public void setBgColor(int color) {
    bgView.setBackgroundColor(color);
  }

  public interface ReloadListener {
    void onReload();
  }

  /**
   * Each branch sets all three images, so at most one shows. INVISIBLE keeps their space, so the
   * layout does not shift between states.
   */
  public void setMode(Mode mode) {
    this.mode = mode;
    switch (mode) {
      case NO_NETWORK:
        noNetworkImage.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.INVISIBLE);
        loadingImage.setVisibility(View.INVISIBLE);
        // Stops any rotation left over from LOADING.
        loadingImage.clearAnimation();

        messageText.setText(noNetworkText);
        messageText.setVisibility(View.VISIBLE);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.common_network_retry);
        break;
      case NO_DATA:
        noNetworkImage.setVisibility(View.INVISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.INVISIBLE);
        loadingImage.clearAnimation();

        messageText.setText(noDataText);
        messageText.setVisibility(View.VISIBLE);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.common_loading_retry);
        break;
      case LOADING:
        noNetworkImage.setVisibility(View.INVISIBLE);
        noDataImage.setVisibility(View.INVISIBLE);
        loadingImage.setVisibility(View.VISIBLE);

        // The rotation is reloaded each time LOADING is set; starting it replaces any earlier
        // animation on the image.
        Animation operatingAnim = AnimationUtils.loadAnimation(context,
            R.anim.rotate);
        loadingImage.startAnimation(operatingAnim);

        messageText.setText(loadingText);
        messageText.setVisibility(View.VISIBLE);

        actionButton.setVisibility(View.INVISIBLE);

        showLoadingContainer();
        break;
      default:
        noNetworkImage.setVisibility(View.INVISIBLE);
        noDataImage.setVisibility(View.INVISIBLE);
        loadingImage.setVisibility(View.INVISIBLE);
        loadingImage.clearAnimation();

        // NONE clears the text but keeps the message view visible with an empty string.
        messageText.setText("");
        messageText.setVisibility(View.VISIBLE);

        actionButton.setVisibility(View.INVISIBLE);

        // LOADING and NONE both show the loading container, and no mode hides it again.
        showLoadingContainer();
    }
  }

  public final void showLoadingContainer() {
    loadingContainer.setVisibility(VISIBLE);
  }

  public void setOnReloadClickListener(ReloadListener reloadListener) {
    this.reloadListener = reloadListener;
  }

  private OnClickListener onClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      // In NO_DATA a tap keeps the state and leaves it to the listener. In any other mode, for
      // example NO_NETWORK, the spinner shows first and then onReload is called.
      if (getMode() != Mode.NO_DATA) {
        setMode(Mode.LOADING);
      }

      if (reloadListener != null) {
        reloadListener.onReload();
      }
    }
  };

  /**
   * callOnClick runs the same listener as a real tap, including the mode switch, even while the
   * button is invisible. actionButton is null only before init has found it.
   */
  public void triggerReload() {
    if (actionButton != null) {
      actionButton.callOnClick();
    }
  }
}

/*
 * Loading indicator that inflates its layout into itself and runs the frame animation of that
 * layout's image. Callers start and stop it directly or through loading(boolean).
 */
package com.branotra.expdriver.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branotra.expdriver.common.R;

/**
 * 初始化 loading
 */
public class LoadingInitView extends RelativeLayout {

  private final AnimationDrawable mAnimationDrawable ;

  public LoadingInitView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(context, R.layout.view_init_loading, this);
    // The cast requires the image's drawable to be an AnimationDrawable, otherwise construction
    // throws ClassCastException.
    mAnimationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.img_init_loading)).getDrawable();

  }

  public void startLoading(){
    mAnimationDrawable.start();
  }

  public void stopLoading(){
    mAnimationDrawable.stop();
  }

  public void loading(boolean isLoading){
    if (isLoading){
      startLoading();
    }else{
      stopLoading();
    }
  }

}

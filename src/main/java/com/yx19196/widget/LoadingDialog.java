/*
 * Wraps a Dialog that shows a hint text and a frame animation while work is in progress. The
 * constructor builds everything through initView from resources looked up by name. show and
 * dismiss start and stop the animation together with the dialog.
 */
package com.yx19196.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.base.Util;

import java.io.Serializable;

public class LoadingDialog implements Serializable
{
    private static final long serialVersionUID = -3606205550015256546L;
    // 默认宽度300dp
    private final int DEFAULT_WIDTH = 300;
    // 默认高度80dp
    private final int DEFAULT_HEIGHT = 80;
    private Context mContext;
    private Dialog mDialog;
    private TextView mTextHint;
    private ImageView mImageLoading;

    public LoadingDialog(Context context)
    {
        mContext = context;
        initView();
    }

    private void initView()
    {
        // The style is found by name; if it is absent, getIdentifier gives 0 and the Dialog uses
        // the default theme.
        int styleID = mContext.getResources().getIdentifier("LoadingDialog", "style", mContext.getPackageName());
        mDialog = new Dialog(mContext, styleID);
        View view = LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier("layout_loading_dialog", "layout", mContext.getPackageName()), null);
        mTextHint = view
                .findViewById(mContext.getResources().getIdentifier("loading_tv_hint", "id", mContext.getPackageName()));
        mImageLoading = view.findViewById(
                mContext.getResources().getIdentifier("loading_img", "id", mContext.getPackageName()));
        mDialog.setContentView(view);
        // Width and height are the dp defaults scaled by the density from Util.getDensity; at
        // density 2.0 the dialog is 600 by 160 pixels.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 当前上下文，获取对应的屏幕密度
        float densityAfterScale = Util.getDensity(mContext);

        // 设置显示的宽高
        lp.width = (int) (densityAfterScale * DEFAULT_WIDTH);
        lp.height = (int) (densityAfterScale * DEFAULT_HEIGHT);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // 设置通过返回键取消
        mDialog.setCancelable(true);
        // 设置点击外部不取消
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence text)
    {
        mTextHint.setText(text);
    }

    public void setMessage(int resId)
    {
        mTextHint.setText(resId);
    }

    public void show()
    {
        // The image's background must be an AnimationDrawable; any other drawable makes the cast
        // throw.
        if (!mDialog.isShowing() && mDialog != null)
        {
            // 帧动画
            AnimationDrawable animation = (AnimationDrawable) mImageLoading.getBackground();
            animation.start();
            mDialog.show();
        }
    }

    public void dismiss()
    {
        // Checking isShowing first makes dismiss a no-op on a closed dialog, so the animation is
        // stopped only once.
        if (mDialog.isShowing())
        {
            AnimationDrawable animation = (AnimationDrawable) mImageLoading.getBackground();
            animation.stop();
            mDialog.dismiss();
        }
    }

    /**
     * Overrides the defaults from initView, where the back key cancels and an outside touch does
     * not.
     */
    public void setCancelable(boolean flag)
    {
        mDialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean cancel)
    {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public boolean isShowing()
    {
        return mDialog.isShowing();
    }
}

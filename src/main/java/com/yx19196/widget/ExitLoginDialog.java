/*
 * Builds the dialog shown when leaving the game. It offers either a row of buttons leading to a
 * forum page, a welfare page and an event link, or, if the server returns an advert, a single
 * image that opens that advert's link. The constructor inflates the layout by resource name, sizes
 * the window, starts a background request for the advert and registers click listeners. The
 * request's result comes back through mHandler on the thread that built the dialog, where it may
 * swap in the image and register listeners again. The host app supplies the exit action through
 * setExit.
 */
package com.yx19196.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.hhgl.youlong.R;
import com.yx19196.base.HttpRequest;
import com.yx19196.base.Util;
import com.yx19196.bean.AdvertisingResponse;
import com.yx19196.bean.Carousel;
import com.yx19196.bean.HttpPostResultVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ExitLoginDialog
{
    // 福利页链接
    private String giftURL = "http://m.voice-partner.example";

    // 活动及广告链接
    private String link = "http://m.game-portal.example";

    // 论坛地址
    private String bbsURL = "http://m.game-portal.example";

    // 默认宽度
    private static final int DEFAULT_WIDTH = 320;
    // 默认高度
    private static final int DEFAULT_HEIGHT = 180;

    private AlertDialog mDialog;
    private Context mContext;
    private View view;
    private Handler mHandler;

    /**
     * Stays null unless the server returns a carousel; a non-null value switches the dialog from
     * the button row to the advert image.
     */
    private String imageUrl;

    private Button mBtnBBS;
    private int btnBBSId;

    private Button mBtnExit;
    private int btnExitId;
    
    private LinearLayout mButtonLayout;
    private int mButtonLayoutId;
    
    private LinearLayout mGift;
    private int mGiftId;
    
    private LinearLayout mEvent;
    private int mEventId;
    
    private ImageView mImgAdvert;
    private int imageAdvertId;

    // 通过ImageLoader获取图片
    private DisplayImageOptions displayImageOptions;

    public ExitLoginDialog(Context context)
    {
        // The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
        // built on a thread that has one, normally the UI thread; the view changes in
        // handleMessage rely on running there.
        mHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // msg.obj is the HttpPostResultVo posted by getExitInfo.
                HttpPostResultVo result = (HttpPostResultVo) msg.obj;
                Gson gson = new Gson();
                // Only this result code is parsed; any other code leaves imageUrl and link as they
                // were.
                if (result.getResultCode() == 66560)
                {
                    // Parse errors are swallowed, which leaves the button row in place.
                    try
                    {
                        AdvertisingResponse advertisingResponse = gson.fromJson(result.getResultContent(),
                                AdvertisingResponse.class);
                        List<Carousel> data = advertisingResponse.getData();
                        // Only the first carousel entry is used; an empty or missing list keeps
                        // the defaults, and link then still opens the event page.
                        if (data != null && data.size() > 0)
                        {
                            Carousel carousel = data.get(0);
                            imageUrl = carousel.getCarousel_image();
                            link = carousel.getCarousel_link();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                // 判空处理
                if (imageUrl != null)
                {
                    // Hiding the button row here means the following registerListener call binds
                    // only the forum button and the image, because it checks visibility.
                    mButtonLayout.setVisibility(View.GONE);
                    mImgAdvert.setVisibility(View.VISIBLE);
                    
                    //获取网络图片
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
                    imageLoader.displayImage(imageUrl, mImgAdvert, displayImageOptions);
                    
                    //注册监听事件
                    registerListener();
                }
            }
        };
        mContext = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        mDialog = builder.create();
        // Layout and view ids are looked up by name at run time through getIdentifier, so the
        // resources must exist under the host package name; a name that is not found gives id 0.
        view = LayoutInflater.from(mContext).inflate(
                context.getResources().getIdentifier("exit_dialog_all", "layout", context.getPackageName()), null);

        // 找出对应的id
        mButtonLayoutId = view.getResources()
                .getIdentifier("ll_button_layout", "id", context.getPackageName());
        btnExitId = view.getResources().getIdentifier("btn_exit", "id", context.getPackageName());
        btnBBSId = view.getResources().getIdentifier("btn_bbs", "id", context.getPackageName());
        mGiftId = view.getResources().getIdentifier("ll_gift", "id", context.getPackageName());
        mEventId = view.getResources().getIdentifier("ll_event", "id", context.getPackageName());
        imageAdvertId = view.getResources().getIdentifier("img_advert", "id", context.getPackageName());
        
        // 找出对应的控件的id
        mButtonLayout = view.findViewById(mButtonLayoutId);
        mBtnExit = view.findViewById(btnExitId);
        mBtnBBS = view.findViewById(btnBBSId);
        mGift = view.findViewById(mGiftId);
        mEvent = view.findViewById(mEventId);
        mImgAdvert = view.findViewById(imageAdvertId);

        // 设置界面大小
        mDialog.getWindow().setLayout(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 当前上下文，获取对应的屏幕密度
        Util.getDensity(context);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // 设置背景的透明
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置可通过返回键取消
        mDialog.setCancelable(true);

        // 设置点击外部不取消
        mDialog.setCanceledOnTouchOutside(false);

        // Sets displayImageOptions, which the handler later passes to displayImage.
        initImageLoader();

        // 获取推广的信息
        getExitInfo();

        // 注册监听
        registerListener();
    }

    public void show()
    {
        // Showing twice is a no-op; the view inflated in the constructor is attached as content
        // only after the dialog is shown.
        if (!mDialog.isShowing())
        {
            mDialog.show();
            mDialog.setContentView(view);
        }
    }

    public void dimiss()
    {
        if (mDialog.isShowing())
        {
            mDialog.dismiss();
        }
    }

    /**
     * 判断弹出框是否显示
     *
     * @return
     */
    public boolean isShowing()
    {
        return mDialog.isShowing();
    }

    /**
     * 点击事件监听
     */
    private void registerListener()
    {
        // The forum listener is set on every call, but the row and image listeners only for
        // whichever is visible at call time. The constructor's call sees the button row; the
        // handler's call runs after the advert has replaced it.
        mBtnBBS.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 跳转到论坛
                openUrl(bbsURL);
            }
        });
        
        if (mButtonLayout.getVisibility() == View.VISIBLE)
        {
            // 游戏活动界面监听
            mEvent.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    openUrl(link);
                }
            });
            
            // 游戏福利界面监听
            mGift.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    openUrl(giftURL);
                }
            });
        }

        if (mImgAdvert.getVisibility() == View.VISIBLE)
        {
            // Unlike the rows, the advert image also closes the dialog after opening its link.
            mImgAdvert.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    openUrl(link);
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * 将监听传入
     * 
     * @param listener
     */
    public void setExit(OnClickListener listener)
    {
        // This class sets no listener of its own on the exit button; its action comes only from
        // here.
        mBtnExit.setOnClickListener(listener);
    }

    /**
     * 打开链接
     * 
     * @param url
     */
    private void openUrl(String url)
    {
        // The string is parsed as-is into a VIEW intent, and the system chooses the app that opens
        // it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /**
     * @return void
     * @Title: getExitInfo
     * @Description: 获取广告信息
     */
    private void getExitInfo()
    {
        // The network call runs on a new thread so the constructor does not wait for it. Whatever
        // getExitInfo returns is posted to mHandler, so the handler runs once per dialog.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // 获取网络数据
                HttpPostResultVo resultVo = HttpRequest.getInstance().getExitInfo(mContext);

                // 获取消息对象
                Message message = mHandler.obtainMessage();

                // 将获取到的网络数据传递给消息对象
                message.obj = resultVo;

                // 发送消息
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * @return void
     * @Title: initImageLoader
     * @Description: 此方法主要针对的是图片加载
     */
    private void initImageLoader()
    {
        // 1.初始化ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).build();
        // Initializes the shared ImageLoader singleton with a configuration built from this
        // context.
        ImageLoader.getInstance().init(config);

        // 2.设置显示的选项
        displayImageOptions = new DisplayImageOptions.Builder()
                // 图片正在加载时显示的图片
                .showStubImage(R.drawable._yl_loading04_new)
                // 加载图片失败时的图片
                .showImageOnFail(R.drawable._yl_loading04_new)
                // 图片路径为空时的图片
                .showImageForEmptyUri(R.drawable._yl_loading04_new)
                // 创建DisplayImageOptions.Builder对象并构造出DisplayImageOptions对象
                .build();
    }
}

/*
 * Shows a bottom sheet that offers map apps found in a list of strings, reusing the rows laid out
 * for photo choices. Both rows start hidden. The first row appears as a Baidu map entry when a
 * string contains ".BaiduMap", and the second as an AutoNavi entry when a string contains
 * "autonavi". The sheet is shown from the constructor, so no separate show call is needed. The
 * listener is read at click time, so it can be set after construction.
 */
package com.daltelin.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soubao.tpshop.utils.SPStringUtils;
import com.daltelin.mall.R;

import java.util.List;

public class BottomDialog extends Dialog {

    private Dialog dialog;
    private PhotoDialogLister mLister;
    private String title;
    private List<String> data;

    /**
     * title and data stay null here, so only the layout's default title and the cancel row appear.
     */
    public BottomDialog(@NonNull Context context) {
        super(context);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    public BottomDialog(@NonNull Context context,String title,List<String> data) {
        super(context);
        this.title = title;
        this.data = data;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.head_dialog_layout, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialog_cancle = (TextView) view.findViewById(R.id.dialog_cancle);


        TextView takePhoto = (TextView) view.findViewById(R.id.takePhoto);
        TextView choosePhoto = (TextView) view.findViewById(R.id.choosePhoto);

        // The layout's own title stays unless a non-empty title is given.
        if (!SPStringUtils.isEmpty(title)) {
            dialog_title.setText(title);
        }

        takePhoto.setVisibility(View.GONE);
        choosePhoto.setVisibility(View.GONE);

        // Show an entry for each installed map app
        if (data != null) {
            // A string matching both patterns only counts as Baidu because of the else-if.
            // Repeated matches just set the same text again.
            for (String k:data) {

                if(k.contains(".BaiduMap")){
                    takePhoto.setText("百度地图");
                    takePhoto.setVisibility(View.VISIBLE);
                }else if(k.contains("autonavi")){
                    choosePhoto.setText("高德地图");
                    choosePhoto.setVisibility(View.VISIBLE);
                }
            }
        }

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the sheet stays open.
                if (mLister != null) {
                    mLister.takePhoto();
                    dialog.dismiss();
                }
            }
        });

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    mLister.choosePhoto();
                    dialog.dismiss();
                }
            }
        });

        // Cancel always dismisses, whether or not a listener is set.
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pins the sheet to the screen bottom at full width, with height following its content.
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialog.getWindow().setAttributes(lp); //将属性设置给window
        dialog.show();
    }


    public void setPhotoDialogLister(PhotoDialogLister mLister) {
        this.mLister = mLister;
    }

    public interface PhotoDialogLister{
        void takePhoto();
        void choosePhoto();
    }
}

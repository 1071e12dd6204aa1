/*
 * List adapter for a voucher picker. Each row shows a voucher's type name and, depending on its
 * using state, is either an enabled row with no label or a disabled row with a status label. T may
 * be any type, but getView casts every item to PayVoucher, so only PayVoucher lists can be
 * displayed. Rows are inflated from the spinner_item layout by name and reused through
 * convertView.
 */
package com.yx19196.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.PayVoucher;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter<T> extends BaseAdapter
{

    public interface IOnItemSelectListener
    {
        void onItemClick(int pos);
    }

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until data is supplied; the two-argument constructor and
     * refreshData keep the given list by reference.
     */
    private List<T> mList = new ArrayList<T>();

    public SpinnerAdapter(Context context)
    {
        mContext = context;
    }

    public SpinnerAdapter(Context pContext, List<T> pList)
    {
        mContext = pContext;
        mList = pList;
    }

    /**
     * This replaces the backing list by reference and redraws the shown rows.
     */
    public void refreshData(List<T> objects, int selIndex)
    {
        mList = objects;
        // selIndex is clamped into 0..size-1: with size 3, -2 becomes 0 and 5 becomes 2; an empty
        // list leaves it at -1.
        if (selIndex < 0)
        {
            selIndex = 0;
        }
        if (selIndex >= mList.size())
        {
            selIndex = mList.size() - 1;
        }
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return mList.size();
    }

    public Object getItem(int position)
    {
        return mList.get(position);
    }

    public long getItemId(int pos)
    {
        // The position doubles as the id, so a row's id changes whenever the list changes.
        return pos;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater layoutInflate = LayoutInflater.from(mContext);
        // A recycled row is reused as it is. The name, label visibility and enabled flag are set
        // again in every branch below, so nothing carries over from the row's previous item.
        if (convertView == null)
        {
            convertView = layoutInflate.inflate(mContext.getResources()
                    .getIdentifier("spinner_item", "layout", mContext.getPackageName()), null);
        }
        // Throws ClassCastException for items that are not PayVoucher.
        PayVoucher payVoucher = (PayVoucher) getItem(position);
        TextView voucherNameText = convertView.findViewById(
                mContext.getResources().getIdentifier("voucher_name", "id",
                mContext.getPackageName()));
        TextView voucherStateText = convertView.findViewById(
                mContext.getResources().getIdentifier("voucher_state", "id",
                mContext.getPackageName()));
        ImageView voucherCheckedImage = convertView
                .findViewById(mContext.getResources().getIdentifier(
                        "spinner_item_checked_image", "id", mContext.getPackageName()));
        voucherNameText.setText(payVoucher.getType_name());
        // A null, empty or "0" state enables the row and hides the label.
        // "1", "2" and any other value show a label and disable the row.
        if (!TextUtils.isEmpty(payVoucher.getUsing()))//判断代金券状态
        {
            // States are compared as strings, so a form such as "00" falls into the last branch
            // and is shown as not usable in this area.
            if (payVoucher.getUsing().equals("0"))
            {
                voucherStateText.setVisibility(View.GONE);
                convertView.setEnabled(true);
            }
            else
            {
                if (payVoucher.getUsing().equals("1"))
                {
                    voucherStateText.setText("使用中"); 
                }
                else if (payVoucher.getUsing().equals("2"))//已失效
                {
                    voucherStateText.setText("已失效");
                }
                else
                {
                    voucherStateText.setText("不可在该区使用"); 
                }
                convertView.setEnabled(false);
                voucherStateText.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            voucherStateText.setVisibility(View.GONE);
            convertView.setEnabled(true);
        }

        return convertView;
    }

}

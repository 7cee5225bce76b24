/*
 * Recycler adapter for the voucher centre. Each row shows a voucher's name and ￥ price and a buy
 * button that passes that voucher to the listener. setData copies the given list, so later changes
 * to the caller's list do not reach the rows until setData is called again.
 */
package com.daltelin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltelin.mall.R;
import com.daltelin.mall.model.person.SPVouchersCentre;

import java.util.ArrayList;
import java.util.List;

/**
 * Voucher rows, each with a buy button.
 */
public class SPVouchersCentreAdpater extends RecyclerView.Adapter<SPVouchersCentreAdpater.ViewHolder> {

    private final Context context;
    private final buyVouchersClickListener listener;
    private List<SPVouchersCentre> data = new ArrayList<>();

    public SPVouchersCentreAdpater(Context context, buyVouchersClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<SPVouchersCentre> data) {
        // The copy is taken here; a null argument throws NullPointerException from the ArrayList
        // constructor.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params come from it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vouchers_centre, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPVouchersCentre vouchers = data.get(position);
        holder.nameTv.setText(vouchers.getName());
        holder.priceTv.setText("￥" + vouchers.getPrice());
        // The listener is set again on every bind and replaces the one from the holder's earlier
        // position, so a recycled row buys the voucher it now shows.
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buyVouchers(vouchers);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the three views once per created row, so each bind only sets text and the listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView priceTv;
        final View buyBtn;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            buyBtn = itemView.findViewById(R.id.buy_btn);
        }
    }

    public interface buyVouchersClickListener {
        void buyVouchers(SPVouchersCentre vouchersCentre);
    }
}

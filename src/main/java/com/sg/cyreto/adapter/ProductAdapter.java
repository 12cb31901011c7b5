/*
 * RecyclerView adapter for a list of ProductVO options in which tapping an item makes it the only
 * checked one. Selection is kept in two places: each item's checked flag drives the colours and
 * backgrounds drawn in onBindViewHolder, and checkedProduct holds the tapped item for callers to
 * read. A tap clears every flag, sets the tapped item's flag and redraws the whole list.
 */
package com.sg.cyreto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.cyreto.R;
import com.sg.cyreto.net.common.vo.ProductVO;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to inflate item views.
     */
    private Context context;
    /**
     * Holds the caller's list itself; it may be null until setDatas, in which case the item count
     * is 0.
     */
    private List<ProductVO> datas;
    /**
     * Set by a tap or by setCheckedProduct; the setter neither changes item flags nor redraws, so
     * rows show whatever flags the items already carry.
     */
    private ProductVO checkedProduct;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    public ProductAdapter setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
        return this;
    }

    /**
     * Replaces the list, redraws every row and returns this for chaining.
     */
    public ProductAdapter setDatas(List<ProductVO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    public List<ProductVO> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductVO itemData = datas.get(position);
        // Every style choice here depends only on the item's isChecked flag, not on
        // checkedProduct.
        viewHolder.itemRoot.setBackgroundResource(itemData.isChecked() ? R.drawable.oval_pay_selected : R.drawable.oval_pay_default);
        viewHolder.tvTime.setBackgroundResource(itemData.isChecked() ? R.drawable.oval_pay_item_theme_check : R.drawable.oval_pay_item_theme_default);
        viewHolder.tvMoney.setTextColor(itemData.isChecked() ? Color.parseColor("#759832") : Color.parseColor("#D9A780"));
        viewHolder.tvUnit.setTextColor(itemData.isChecked() ? Color.parseColor("#759832") : Color.parseColor("#D9A780"));
        viewHolder.tvTime.setText(itemData.getName());
        // The price is shown through String.valueOf with no formatting, and the unit text is never
        // set here.
        viewHolder.tvMoney.setText(String.valueOf(itemData.getPrice()));
    }

    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    public interface PayAdapterListener {
        void onCheckMoney(String money);
    }

    /**
     * Resets the flag on every item; a null list is skipped.
     */
    private void clearChecked() {
        if (datas != null) {
            for (ProductVO itemData : datas) {
                itemData.setChecked(false);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View itemRoot;
        private TextView tvTime;
        private TextView tvMoney;
        private TextView tvUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView.findViewById(R.id.itemRoot);
            this.tvTime = itemView.findViewById(R.id.tvTime);
            this.tvMoney = itemView.findViewById(R.id.tvMoney);
            this.tvUnit = itemView.findViewById(R.id.tvUnit);
            // Only the item root is clickable, so onClick only ever sees itemRoot.
            this.itemRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itemRoot:
                    // Uses getAdapterPosition at click time, not the bound position, so the right
                    // item is picked even after the list changes; until the list is laid out again
                    // there is no position, and the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // All flags are cleared before the tapped one is set, so exactly one item ends
                    // up checked; the full redraw removes the old item's highlight.
                    clearChecked();
                    checkedProduct = datas.get(getAdapterPosition());
                    checkedProduct.setChecked(true);
                    notifyDataSetChanged();
                    break;
            }
        }
    }

}

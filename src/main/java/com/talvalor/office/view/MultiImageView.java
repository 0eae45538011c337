/*
 * Shows one or more image URLs as Glide-loaded image views. A single image is sized from an aspect
 * ratio; several images form a grid of square cells, two per row for exactly four images and three
 * per row otherwise. Sizes depend on MAX_WIDTH, which is known only after measuring, so a setUrls
 * call before then adds just a placeholder child. onMeasure then records the exact width once and
 * calls setUrls again, which computes sizes, builds reusable layout params and rebuilds the
 * children. Each image forwards clicks, with its index, to the registered listener.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

import java.util.ArrayList;

public class MultiImageView extends LinearLayout {

    // 照片的Url列表
    private ArrayList<String> imageUrls;

    // 每行最多显示的图片个数
    private int MAX_PER_ROW_COUNT = 3;
    // 照片的最大显示宽度
    private int MAX_WIDTH = 0;

    private int pxOneMaxWandH; // 单张图最大允许宽高
    private int pxOneMaxWandW;
    private float ASPECTRATION; // 单张图的宽高比
    private int pxMoreWandH = 0; // 多张图的宽高
    private int pxOneMinWandW ; // 单张图最小宽度
    private int pxImagePadding ; // 图片间的间距

    private LayoutParams onePicPara;
    private LayoutParams moreParaColumnFirst;
    private LayoutParams morePara;
    private LayoutParams rowPara;

    //使用setUrls方法调用initView
    public MultiImageView(Context context) {
        super(context);
        pxOneMinWandW = DisplayUtil.dip2px(getContext(),60);
        pxImagePadding = DisplayUtil.dip2px(getContext(),4);

    }
    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxOneMinWandW = DisplayUtil.dip2px(getContext(),60);
        pxImagePadding = DisplayUtil.dip2px(getContext(),4);
    }
    public MultiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pxOneMinWandW = DisplayUtil.dip2px(getContext(),60);
        pxImagePadding = DisplayUtil.dip2px(getContext(),4);
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first positive measurement is recorded; later width changes do not resize the
        // images.
        if(MAX_WIDTH == 0){//为显示赋值
            int width = measureWidth(widthMeasureSpec);
            if(width>0){
                MAX_WIDTH = width;
                // Rebuilds from the stored list now that the sizes can be computed.
                if(imageUrls!=null&&imageUrls.size()>0){
                    setUrls(imageUrls);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * 根据imageUrls的数量决定创建ImageView的数量
     */

    public void setUrls(ArrayList<String> photoList) {
        if (photoList == null) {
            throw new IllegalArgumentException("照片的url为空");
        }
        imageUrls = photoList;
        if(MAX_WIDTH>0){
            // Cell side is a third of the width, less two gaps and 12dp. Example: a width of 900,
            // padding 12 and 12dp = 36px give (900-24)/3-36 = 256.
            pxMoreWandH = (MAX_WIDTH -pxImagePadding*2)/3-DisplayUtil.dip2px(getContext(),12);
            // With a width of 900, integer division gives a single-image height cap of 385 and a
            // width cap of 600.
            pxOneMaxWandH = MAX_WIDTH*3/7;
            pxOneMaxWandW = MAX_WIDTH*2/3;
            initImageLayoutParams();
        }
        initView();
    }

    public void setUrls(String photoList) {
        ArrayList<String> imageUrls = new ArrayList<>();
        // TextUtils.isEmpty also covers null, so both null and "" throw.
        if (photoList == null || TextUtils.isEmpty(photoList)) {
            throw new IllegalArgumentException("照片的url为空");
        }
        imageUrls.add(photoList);
        this.imageUrls = imageUrls;
        if(MAX_WIDTH>0){
            // This single-URL path sets pxOneMaxWandH with the grid-cell formula, and
            // pxOneMaxWandW keeps whatever value it already had.
            pxOneMaxWandH = (MAX_WIDTH -pxImagePadding*2)/3-DisplayUtil.dip2px(getContext(),12);
            initImageLayoutParams();
        }
        initView();
    }

    /**
     * 单张图的宽高比
     */
    public void setAspectRation(float aspectRation){
        this.ASPECTRATION = aspectRation;
    }


    private void initView() {
        setOrientation(VERTICAL);
        // Clearing first makes repeated setUrls calls replace the children instead of adding to
        // them.
        removeAllViews();
        if (MAX_WIDTH == 0) {
            //为了触发测量
            addView(new View(getContext()));
            return;
        }

        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }

        if (imageUrls.size() == 1) {
            addView(createImageView(0, false));
        } else {
            // 多张图片 宫格显示
            int allCount = imageUrls.size();
            if (allCount == 4) {
                MAX_PER_ROW_COUNT = 2;
            } else {
                MAX_PER_ROW_COUNT = 3;
            }
            // 行数
            int rowCount = allCount / MAX_PER_ROW_COUNT
                    + (allCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
            // 每行的数量
            int columnCount = 0;

            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);
                if(rowCursor != 0){
                    rowLayout.setPadding(0,pxImagePadding,0,0);
                }

                // Only the last row can be short. Example: for 5 images the last row holds 5 % 3 =
                // 2, and every earlier row is forced to 3.
                columnCount = allCount % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT
                        : allCount % MAX_PER_ROW_COUNT;
                if (rowCursor != (rowCount - 1)) {
                    columnCount = MAX_PER_ROW_COUNT;
                }
                addView(rowLayout);

                // rowOffset turns a row and column into a list index; for example, row 1, column 2
                // at 3 per row is index 5.
                int rowOffset = rowCursor * MAX_PER_ROW_COUNT;
                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                    int position = columnCursor + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }

    private View createImageView(int position, final boolean isMultiImage) {
        ImageView imageView = new ColorFilterImageView(getContext());
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Because rowOffset is a multiple of the per-row count, positions divisible by it are
            // exactly the first-column cells, which get no left margin.
            if(position%MAX_PER_ROW_COUNT==0){
                //多张图片 第一列 靠左
                imageView.setLayoutParams(moreParaColumnFirst);
            }else{
                //多张图片 其余列 左侧留间距
                imageView.setLayoutParams(morePara);
            }
        } else {
            // 单张图片 适应显示
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if(ASPECTRATION== 0){
                imageView.setLayoutParams(onePicPara);
            }
            // -- 由于单张 不知道实际大小
            // -- 采取的策略是 给位图设置一个最大宽高
            int imageW,imageH;
            // Wide images take the height cap and widen from it. Example: caps of 385 and 600 with
            // a ratio of 2 give a width of 770, which is capped to 600 with a height of 300.
            if(ASPECTRATION > 1){
                imageH = pxOneMaxWandH;
                imageW = (int)(pxOneMaxWandH*ASPECTRATION);
                if(imageW > pxOneMaxWandW){
                    imageW = pxOneMaxWandW;
                    imageH = (int)(pxOneMaxWandW/ASPECTRATION);
                }
            }else{
                // Other images take the cap as their width and grow tall. Example: a ratio of 0.5
                // gives a width of 385 and a height of 770, which is capped to 600 with a width of
                // 300. The minimum width applies only in this capped case.
                imageW = pxOneMaxWandH;
                imageH = (int)(pxOneMaxWandH/ASPECTRATION);
                if(imageH > pxOneMaxWandW){
                    imageH = pxOneMaxWandW;
                    imageW = (int)(pxOneMaxWandW*ASPECTRATION);
                    if (imageW < pxOneMinWandW){
                        imageW = pxOneMinWandW;
                    }
                }
            }
            LayoutParams params = new LayoutParams(imageW,imageH);
            imageView.setLayoutParams(params);
        }

        // Each view gets its own listener holding its index, so clicks report the tapped image's
        // position.
        imageView.setOnClickListener(new ImageOnClickListener(position));
        imageView.setBackground(getResources().getDrawable(R.drawable.group_fault));

        Glide.with(getContext())
                .load(imageUrls.get(position))
                .into(imageView);

        return imageView;
    }

    private class ImageOnClickListener implements OnClickListener {
        private int position;
        ImageOnClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v){
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * 提前生成以下布局参数 重复使用
     */
    private void initImageLayoutParams() {
        // Built once per sizing pass and shared by every cell of the same size, instead of
        // allocating params per image.
        onePicPara = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        moreParaColumnFirst = new LayoutParams(pxMoreWandH,pxMoreWandH);
        morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara.setMargins(pxImagePadding,0,0,0);
        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
    }

    private int measureWidth(int widthMeasureSpec){
        int result = 0;
        int specModel = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Under AT_MOST, min(0, size) is 0, so only an EXACTLY spec produces a nonzero width.
        if (specModel != MeasureSpec.EXACTLY) {
            if (specModel == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            } else {
                result = 0;
            }
        } else {
            result = specSize;
        }
        return result;

    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}

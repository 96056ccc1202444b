/*
 * Shows the mall home page: createViewAdded inflates the layout, binds its views and starts a
 * LoadNetDataTask that fetches a ShopCityFirstVo from RemoteImpl with no cache behind it. On a
 * success code, setView stores the image host in Constants.shopImageUrl, makes sure the banner
 * list has an item, prepends an all-types category with id "0", and builds the banner gallery and
 * its dot indicators; otherwise it shows the no-data layout. The banner adapter reports a
 * near-endless count for looping, and the gallery listeners map positions back with a modulo. The
 * host must be stored before ImageAdapter builds URLs, which setView does by assigning it before
 * initViewPager.
 */
package com.telvovex.pridenix.fragment;

import net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telvovex.pridenix.beans.mall.ImageVo;
import com.telvovex.pridenix.beans.mall.ShopCityFirstVo;
import com.telvovex.pridenix.beans.mall.ShopWareTypeVo;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.widget.MyGallery;
import com.telvovex.pridenix.widget.MyGridView;
import com.yuncai.pridenix.R;

import java.util.ArrayList;

/**
 * 商城首页Fragment
 */
public class ChiliTreasureFragment extends BaseFragment implements View.OnClickListener {
    private MyGridView categoryGridView;
    private MyGallery homePageGallery;
    private ImageButton adrertIbtn;
    private ImageView adrertIv;
    private View adrertView;
    public static final String ALLLEIMN = "allleimu";

    public static final String LEIMU = "leimu";
    private LinearLayout shopDetailNodata;
    private ScrollView scrollView1;
    private LinearLayout llFocusIndicatorContainer;// 图片指示器布局容器


    /**
     * Static, so it is shared by all instances and holds the activity of the one created last; the
     * adapter, indicators and drawables use it.
     */
    private static Activity mActivity;
    // 当前选中图片下标，默认第一张为0
    private int preSelImgIndex = 0;
    /**
     * The banner list passed to initViewPager, blank placeholder included; it stays null until a
     * load succeeds, which the click listener checks.
     */
    private ArrayList<ImageVo> imgList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_chili_treasure, null);
        // Views are bound before the load starts, since setView uses scrollView1, the gallery and
        // the no-data layout.
        init(view);
        loadData();
        return view;
    }

    /**
     * 加载商城首页数据
     */
    private void loadData() {
        LoadNetDataTask<ShopCityFirstVo> dataTask = new LoadNetDataTask<ShopCityFirstVo>() {

            @Override
            public ShopCityFirstVo loadFromCache() throws Exception {
                // No cached data: if the task config enables caching, the fallback passes null to
                // setView, which then shows the no-data layout.
                return null;
            }

            @Override
            public ShopCityFirstVo execInBackground() throws Exception {
                return RemoteImpl.getInstance().getShopCityFirstVo();

            }

            @Override
            public void setView(ShopCityFirstVo result) {

                // Anything but a non-null result with STORE_SUCCESS_CODE shows the no-data layout;
                // a success with a null banner or category list changes nothing.
                if (result != null && Constants.STORE_SUCCESS_CODE.equals(result.getCode())) {
                    // Set before initViewPager because ImageAdapter.getView prefixes it to each
                    // img_url.
                    Constants.shopImageUrl = result.getHost();
                    if (result.getLunbo() != null && result.getFenlei() != null) {
                        // An empty banner list gets one blank ImageVo, so the adapter has one item
                        // to show and never takes a modulo by zero.
                        if (result.getLunbo().size() == 0) {
                            ImageVo iv = new ImageVo();
                            result.getLunbo().add(iv);
                        }
                        ShopWareTypeVo shopWareTypeVo = new ShopWareTypeVo();
                        shopWareTypeVo.setName(getResources().getString(R.string.shop_alltype));
                        shopWareTypeVo.setId("0");
                        // Inserted at index 0 of the list in place, so the category list starts
                        // with the all-types entry.
                        result.getFenlei().add(0, shopWareTypeVo);
                        if (result.getLunbo() != null) {
                            initViewPager(result.getLunbo());
                        }
                        if (result.getFenlei() != null) {
                            initGridView(result.getFenlei());
                        }
                        // Posted so the scroll runs after the current message, once the new banner
                        // and category content is in place, returning the page to the top.
                        scrollView1.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView1.scrollTo(0, 0);
                            }
                        });

                    }

                } else {
                    scrollView1.setVisibility(View.GONE);
                    shopDetailNodata.setVisibility(View.VISIBLE);
                }

            }
        };
        dataTask.loadData();
    }


    public void initGridView(ArrayList<ShopWareTypeVo> arrayList) {
    }

    private void initViewPager(ArrayList<ImageVo> arrayList) {
        imgList = arrayList;
        homePageGallery.setAdapter(new ImageAdapter(mActivity, arrayList));
        // Autoplay is turned on only for more than one image.
        if (arrayList.size() > 1) {
            homePageGallery.setAutoGallery(true);
        }
        homePageGallery.setFocusable(true);

        initFocusIndicatorContainer(arrayList);// 动态创建图片指示器Container
    }

    /** 动态创建图片指示器Container */
    private void initFocusIndicatorContainer(ArrayList<ImageVo> arrayList) {

        // One image needs no indicator, so the container is hidden; otherwise one ImageView is
        // added per image.
        if (arrayList.size() == 1) {
            llFocusIndicatorContainer.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            // 新建图片指示器Element
            ImageView indicator = new ImageView(mActivity);
            // Ids run 0 to size-1, matching list indexes, so findViewById(index) in the selection
            // listener finds the right indicator.
            indicator.setId(i);
            indicator.setScaleType(ImageView.ScaleType.FIT_XY);
            // The padding is in pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            indicator.setLayoutParams(layoutParams);
            indicator.setPadding(5, 5, 5, 5);
            indicator.setImageResource(R.drawable.default12);

            // 往图片指示器布局容器里添加Element
            llFocusIndicatorContainer.addView(indicator);
        }
    }

    private void init(View v) {
        titleView.setText(getString(R.string.shop));
        scrollView1 = (ScrollView) v.findViewById(R.id.scrollView1);
        categoryGridView = (MyGridView) v.findViewById(R.id.gridView1);
        adrertView = v.findViewById(R.id.imageView1);
        homePageGallery = (MyGallery) v.findViewById(R.id.banner_gallery);
        llFocusIndicatorContainer = (LinearLayout) v.findViewById(R.id.ll_focus_indicator_container);
        shopDetailNodata = (LinearLayout) v.findViewById(R.id.shop_detail_nodata);
    }

    /**
     * Wires the click and selection listeners; imgList must be set before a gallery callback
     * fires, since onItemSelected reads its size.
     */
    public void showListener() {
        adrertIbtn.setOnClickListener(this);
        adrertIv.setOnClickListener(this);
        templateButtonRight.setOnClickListener(this);
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        homePageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                      @Override
                                                      public void onItemSelected(AdapterView<?> parent, View view, int selIndex, long id) {

                                                          // With one image no indicators exist, so the lookups
                                                          // below are skipped. Otherwise the gallery index is
                                                          // reduced modulo the image count, so with 3 images
                                                          // position 7 becomes 1, and the indicator of the
                                                          // last selected image and the new one are updated.
                                                          if (imgList.size() > 1) {
                                                              // 实现动态图片指示器
                                                              selIndex = selIndex % imgList.size();

                                                              ImageView preSelImg = (ImageView) llFocusIndicatorContainer
                                                                      .findViewById(preSelImgIndex);

                                                              preSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.default12));

                                                              ImageView curSelImg = (ImageView) llFocusIndicatorContainer
                                                                      .findViewById(selIndex);

                                                              curSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.default12));
                                                              // 更新当前选择项
                                                              preSelImgIndex = selIndex;
                                                          }
                                                      }

                                                      @Override
                                                      public void onNothingSelected(AdapterView<?> parent) {
                                                      }
                                                  }
        );
        homePageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imgList != null) {
                    // The gallery position keeps growing while looping; the modulo maps it back to
                    // a list item, so with 3 images position 5 is item 2.
                    ImageVo imageVo = imgList.get(position % imgList.size());
                    if (imageVo != null && !imageVo.getId().equals("")) {
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 图片适配器
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ImageVo> images;
        private FinalBitmap finalBitmap;
        private Bitmap bitmap;

        public ImageAdapter(Context c, ArrayList<ImageVo> images) {
            context = c;
            this.images = images;
            finalBitmap = FinalBitmap.create(c);
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.default12);
        }

        @Override
        public int getCount() {
            // One image gives a count of 1 with no looping; any other size reports
            // Integer.MAX_VALUE so the gallery seems endless, and getView maps positions with a
            // modulo. The list must not be empty, or that modulo divides by zero; setView ensures
            // one item.
            if (images.size() == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the ImageVo.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new ImageView is made only when there is no recycled view; its height is
            // width*280/480, so a width of 1080 gives 630.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = new ImageView(context);
                ((ImageView) convertView).setAdjustViewBounds(true);
                ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setLayoutParams(new Gallery.LayoutParams(Constants.WINDOW_WIDTH, Constants.WINDOW_WIDTH * 280 / 480));
                holder.imageView = (ImageView) convertView;

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The URL is the stored host plus the item's img_url; the placeholder shows while
            // loading and on failure.
            finalBitmap.display(holder.imageView, Constants.shopImageUrl+images.get(position % images.size()).getImg_url(), bitmap, bitmap);
            return convertView;
        }
    }
    private static class ViewHolder{
        ImageView imageView;
    }
}

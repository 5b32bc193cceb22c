/*
 * Drives a product listing screen opened for a category, new arrivals, sale or search, layering
 * sort, date, second-level category, attribute and price filters over a list fragment. Intent
 * extras seed the query state, header tabs open drop-down popups, and the "screen" tab opens a
 * right-hand drawer whose RecyclerView holds filter groups above a price-range footer. Each choice
 * updates fields such as sortId, categoryCode, categoryId, minPrice/maxPrice or
 * selectedFilterValues, clears filterFragment.useRecommend and calls filterFragment.onRefresh();
 * the public getters expose that state. applyTreeResponse and applyCategoriesResponse take server
 * data and rebuild the tabs and node lists, and the tree data must arrive first for the category
 * sibling lookup to find anything. onResume also posts the current category id on EventBus and may
 * show a privacy banner.
 */
package com.jalravel.soulmia.moudel.categroy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutInflateUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.config.AppUrls;
import app.events.TitledItem;
import app.category.node.CategoryGroupNode;
import app.category.node.CategoryLeafNode;
import app.category.node.CategorySubGroupNode;
import app.category.node.TypeItemNode;
import app.category.node.TypeLeafNode;
import app.category.node.TypeNode;
import app.session.CurrencyManager;
import app.touch.DisallowInterceptListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.adapter.SelectPopAdapter;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.model.bean.category.CategoriesResponse;
import com.jalravel.soulmia.model.bean.category.CategoriesTreeResponse;
import com.jalravel.soulmia.moudel.categroy.adapter.filter.CategoryPopSelectAdapter;
import com.jalravel.soulmia.moudel.categroy.adapter.filter.FilterAdapter;
import com.jalravel.soulmia.moudel.categroy.adapter.filter.MyFlexboxLayoutManager;
import com.jalravel.soulmia.moudel.categroy.fragment.ProductCategoryFilterFragment;
import com.jalravel.soulmia.moudel.product.ProductSearchActivity;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.widget.SelectPopupView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the single click listener for the header tabs and drawer buttons, and as a
 * DisallowInterceptListener that slides the scroll-to-top button in and out.
 */
public class CategoryDetailActivity extends AbsBaseActivity implements View.OnClickListener, DisallowInterceptListener {
    public static final String ACTION_TYPE = "ACTION_TYPE";//类型
    public static final String CATEGORY_ID = "CAT_ID";//类型ID
    public static final String SORT_ID = "SORT_ID";//排序ID
    public static final String KEY_WORD = "keyword";//关键字
    public static final String KEY_WORD_TYPE = "key_word_type";//关键字类型
    public static final String ACTION_NAME = "ACTION_NAME";//名称
    /**
     * Current category used for queries and search; starts as the intent value and is replaced
     * when a leaf is picked in the category popup.
     */
    private String categoryId = "";//分类ID
    private String initialCategoryId = "";//进入页面时传入的分类ID
    /**
     * Becomes null when extras exist but lack ACTION_TYPE, because getString without a default
     * returns null; that is why later checks test for null or use "x".equals(actionType).
     */
    private String actionType = "category";//进入页面携带的类型 category(分类) new(新品) sale(促销) search(搜索)
    private String keyword = "";//搜索关键字
    private String keywordType = "custom";//搜索关键字类型
    private String actionName = "";//名字
    private String sortId = "";//排序 传sort_id
    /**
     * Both bounds stay -1 until the drawer is first built with a valid price range, after which
     * they follow the seek bar or the response's price_data.
     */
    private int minPrice = -1;
    private int maxPrice = -1;//-1为默认不传
    /**
     * Set from the code of the chosen date entry in applyDateSelection; it stays at its initial
     * value on pages other than "new".
     */
    private String categoryCode = "";//日期标识
    /**
     * Only ever set to true, by hideFilterLayout; applySelectedFilters reads it to decide whether
     * emptyView or filterContainer is shown.
     */
    private boolean filterHidden;
    /**
     * Content height plus 20, used to size the drop-down popups so they fill the space below the
     * header.
     */
    private int filterHeight;
    /**
     * Expanded state given to the category and "other" groups whenever filter nodes are rebuilt;
     * the two setters below change them.
     */
    private boolean expandCategories = true;
    private boolean expandOthers = true;//是否展开
    /**
     * Created lazily on the first drawer opening; until then applyCategoriesResponse skips
     * rebuilding filter nodes.
     */
    private FilterAdapter filterAdapter;
    private DrawerLayout drawerLayout;
    /**
     * showDatePopup also stores its popup in sortPopup; since "new" pages show only the date tab
     * and every other type shows only the sort tab, one field serves whichever tab is visible.
     */
    private SelectPopupView categoryPopup, sortPopup;
    private SelectPopAdapter sortAdapter, dateAdapter;
    private CategoryPopSelectAdapter categoryAdapter;
    private RelativeLayout categoryLayout, sortLayout;
    private LinearLayout dateLayout;
    private FrameLayout filterLayout;
    private ImageView arrowIcon;
    /**
     * Lives in the drawer's footer, so it stays null until toggleFilterDrawer builds the adapter;
     * resetPriceFilters checks for that before reading prices.
     */
    RangeSeekBar priceSeekBar;
    private ConstraintLayout filterContainer;
    private TextView categoryText, filterTitleText, sortText, dateText, totalText, filterCountBadge, minPriceText, maxPriceText, resetText, confirmText;
    private RelativeLayout filterTabLayout;
    private View emptyView, headerView, menuActionView;
    /**
     * For sale and new pages this is filled only from the first non-empty category_data and is not
     * replaced by later responses.
     */
    public List<CategoriesResponse.CategoryDataBean> categoryDataList;
    /**
     * Replaced only by non-empty parts of a tree response, so a null or empty part leaves the
     * earlier content in place.
     */
    private List<CategoriesTreeResponse.TreeBean> treeList = new ArrayList<>();
    private List<CategoriesTreeResponse.ChildrenBean> childList = new ArrayList<>();
    private List<CategoriesTreeResponse.ChildrenBeanX> childrenXList = new ArrayList<>();
    /**
     * Rebuilt by refreshCategoryAdapter and shared with categoryAdapter; when it ends up empty the
     * category tab is hidden.
     */
    private List<CategorySubGroupNode> categoryNodes;
    private RecyclerView recyclerView;
    /**
     * While true, the next sort_data applies the backend's default entry; cleared once a default
     * is found and set again when a new category is picked.
     */
    private boolean defaultSortPending = true;
    private FloatingActionButton floatingButton;
    List<CategoriesResponse.DateDataBean> dateDataList;//新品
    List<CategoriesResponse.SortDataBean> sortDataList;
    /**
     * The same list object is handed to filterAdapter; buildFilterNodes clears and refills it in
     * place, so the adapter sees new content after notifyDataSetChanged.
     */
    List<CategoryGroupNode> filterNodes;
    public ProductCategoryFilterFragment filterFragment;
    private ImageView closeButton;
    //保留的查询条件
    List<List<String>> selectedFilterValues;

    public String getCategoryCode() {
        return categoryCode;
    }

    public List<List<String>> getSelectedFilterValues() {
        return selectedFilterValues;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public String getSortId() {
        return sortId;
    }

    /**
     * Returns the "recommend_data" extra, which is null when extras are missing or lack that key.
     */
    public String getRecommendData() {
        return recommendData;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getKeywordType() {
        return keywordType;
    }

    public String getActionType() {
        return actionType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 推荐品recommendData
     */
    private String recommendData;

    /**
     * On API 23 and above the status bar turns white with dark icons, since the light-status-bar
     * flag and getColor(int) need that level. initViews runs inside try so an exception is printed
     * instead of crashing the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_detail);
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        filterContainer = findViewById(R.id.filter_container);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        // The content layout has no measured height until after layout, so computeFilterHeight is
        // posted to run once the first layout pass is done.
        final FrameLayout fl = this.findViewById(R.id.content_layout);
        // 获取测量后的高度
        fl.post(() -> computeFilterHeight(fl));

        setSupportActionBar(toolbar);
        // Missing extras keep the field defaults (category type, custom keyword type); present
        // extras fall back to "" for ids and names and to "custom" for the keyword type.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            actionType = extras.getString(ACTION_TYPE);
            recommendData = extras.getString("recommend_data");
            categoryId = initialCategoryId = extras.getString(CATEGORY_ID, "");
            sortId = extras.getString(SORT_ID, "");
            keyword = extras.getString(KEY_WORD, "");
            keywordType = extras.getString(KEY_WORD_TYPE, "custom");
            actionName = extras.getString(ACTION_NAME, "");
        }
        // Title precedence: a search with a non-blank keyword shows the keyword, otherwise a
        // non-blank ACTION_NAME, otherwise the default category string.
        if (actionType != null
                && actionType.equals("search")
                && !StringUtils2.isNullOrBlank(keyword)) {
            toolbar.setTitle(keyword);
        } else if (actionType != null && !StringUtils2.isNullOrBlank(actionName)) {
            toolbar.setTitle(actionName);
        } else {
            toolbar.setTitle(R.string.top_category);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        drawerLayout = findViewById(R.id.drawerLayout);
        // Locked closed only blocks swiping the drawer open; toggleFilterDrawer still opens it
        // through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//先将抽屉锁定

        headerView = findViewById(R.id.header_view);
        //日期筛选
        dateLayout = headerView.findViewById(R.id.dateLayout);
        dateText = headerView.findViewById(R.id.date_text);
        dateText.setText(getResources().getString(R.string.date));
        dateAdapter = new SelectPopAdapter(new ArrayList<>());
        // A tapped date row goes to applyDateSelection; any exception there is printed so a bad
        // position cannot crash the screen.
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                try {
                    applyDateSelection(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //排序筛选
        sortLayout = headerView.findViewById(R.id.sort_layout);
        sortText = headerView.findViewById(R.id.sort_text);
        sortText.setText(getResources().getString(R.string.sort));
        sortAdapter = new SelectPopAdapter(new ArrayList<>());
        // Same pattern for the sort list: the tapped row index goes to applySortSelection, which
        // reads sortDataList at that index.
        sortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                try {
                    applySortSelection(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Date and sort tabs exclude each other: "new" pages show only the date tab, all other
        // types only the sort tab.
        sortLayout.setVisibility("new".equals(actionType) ? View.GONE : View.VISIBLE);
        dateLayout.setVisibility("new".equals(actionType) ? View.VISIBLE : View.GONE);


        //二级分类筛选
        categoryLayout = headerView.findViewById(R.id.categoryLayout);
        categoryText = headerView.findViewById(R.id.category_text);
        categoryText.setText(getResources().getString(R.string.top_category));
        // The whole header stays hidden until applyCategoriesResponse decides whether this page
        // type shows it.
        headerView.setVisibility(View.GONE);
        categoryAdapter = new CategoryPopSelectAdapter(this);

        //筛选
        filterTabLayout = headerView.findViewById(R.id.filter_layout);
        filterTitleText = headerView.findViewById(R.id.filter_text);
        filterTitleText.setText(getResources().getString(R.string.screen));
        filterCountBadge = headerView.findViewById(R.id.filter_count_text);
        filterCountBadge.setVisibility(View.GONE);
        arrowIcon = headerView.findViewById(R.id.arrow_img);
        arrowIcon.setBackgroundResource(R.drawable.shape_g5_corner);

        resetText = findViewById(R.id.reset_text);
        confirmText = findViewById(R.id.confirm_text);
        floatingButton = findViewById(R.id.floating_action_button);
        filterLayout = findViewById(R.id.filterLayout);
        // The empty listener makes the layout clickable so taps on it are consumed and do not fall
        // through to views beneath.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //不做处理
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recyclerView = findViewById(R.id.filter_recycler_view);
        closeButton = findViewById(R.id.close_button);
        totalText = findViewById(R.id.total_text);
        View titleLayout = findViewById(R.id.title_layout);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //不做处理
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs after the toolbar is laid out so its height is known; the filter layout's top
        // margin becomes status bar height plus toolbar height, e.g. 72 + 168 = 240 px, placing it
        // just below the toolbar.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeightOrDefault = ScreenUtils.getStatusBarHeightOrDefault(CategoryDetailActivity.this);
                int i = statusBarHeightOrDefault + toolbar.getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filterLayout.getLayoutParams();
                layoutParams.topMargin = i;
                filterLayout.setLayoutParams(layoutParams);
            }
        });

        setupFlexboxLayout();
        bindClickListeners();
    }

    /**
     * Every view here routes to onClick(View), which dispatches by view id.
     */
    private void bindClickListeners() {
        resetText.setOnClickListener(this);
        floatingButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        filterTabLayout.setOnClickListener(this);
        filterTitleText.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Keeps the created fragment in filterFragment; most filter actions dereference it, so they
     * require this to have run first.
     */
    @Override
    public Fragment createContentFragment() {
        return filterFragment = new ProductCategoryFilterFragment();
    }

    public int getActionItemId() {
        return R.id.menu_filter_category;
    }

    /**
     * 计算筛选条件显示的高度
     */
    private void computeFilterHeight(FrameLayout filterLayout) {
        filterHeight = filterLayout.getMeasuredHeight() + 20;
    }

    @CallSuper
    @Override
    @SuppressLint("ResourceType")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_category, menu);
        menu.findItem(R.id.menu_search).setVisible(true);
        menuActionView = LayoutInflateUtils.inflate2(this, R.layout.menu_action_category);
        MenuItemCompat.setActionView(menu.findItem(getActionItemId()), menuActionView);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //隐藏筛选条件页面
        hideFilterLayout();
    }

    /**
     * Hides the filter layout only if it is visible and records that in filterHidden; safe to call
     * before initViews has assigned filterLayout.
     */
    public void hideFilterLayout() {
        if (filterLayout != null) {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                filterLayout.setVisibility(View.GONE);
                filterHidden = true;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.menu_filter_category: {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
            case R.id.menu_search: {
                ProductSearchActivity.launchWithCategory(this, categoryId);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
    }

    /**
     * Posts the current category on every resume, including after a popup pick changed it, and
     * re-evaluates the privacy banner each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        postCategoryChanged(categoryId);
        setupPrivacyDialog();
    }

    /**
     * Filter chips flow left to right in rows and wrap onto new lines when a row is full.
     */
    private void setupFlexboxLayout() {
        FlexboxLayoutManager flexboxLayoutManager = new MyFlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//主轴
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//左对齐
        recyclerView.setLayoutManager(flexboxLayoutManager);
    }

    /**
     * Each part replaces its list only when it is non-empty, so a response that omits the tree
     * keeps the previous tree for getSiblingCategories.
     */
    public void applyTreeResponse(CategoriesTreeResponse response) {
        if (response.tree != null && response.tree.size() > 0) {
            treeList.clear();
            treeList.addAll(response.tree);
        }
        if (response.list != null && response.list.size() > 0) {
            childList.clear();
            childList.addAll(response.list);
        }
    }

    /**
     * Rebuilds the header from a list response: date or sort choices, the total count, filter
     * groups if the drawer exists, and the second-level category popup. A null response only hides
     * the header. The method always ends by hiding the filter layout.
     */
    public void applyCategoriesResponse(CategoriesResponse response) {
        boolean visibleListView = true;
        if (response != null) {//优先级search>category
            // "new" pages list date entries by name; an empty or missing date_data clears the date
            // popup.
            if ("new".equals(actionType)) {//新品
                List<String> dateSelectDataList = new ArrayList<>();
                dateDataList = response.date_data;
                if (dateDataList != null && dateDataList.size() > 0) {
                    for (int i = 0; i < dateDataList.size(); i++) {
                        dateSelectDataList.add(dateDataList.get(i).name);
                    }
                }
                dateAdapter.setNewInstance(dateSelectDataList);
                dateAdapter.notifyDataSetChanged();
            } else {
                List<String> sortSelectDataList = new ArrayList<>();
                sortDataList = response.sort_data;
                if (sortDataList != null && sortDataList.size() > 0) {
                    for (int i = 0; i < sortDataList.size(); i++) {
                        sortSelectDataList.add(sortDataList.get(i).sort_name);
                    }
                    sortAdapter.setNewInstance(sortSelectDataList);
                    // Applies the backend default only while defaultSortPending; the loop does not
                    // break, so if several entries have is_default == 1 the last one wins.
                    if (defaultSortPending) {
                        for (int i = 0; i < sortDataList.size(); i++) {
                            if (sortDataList.get(i).is_default == 1) {
                                sortAdapter.setSelectedPosition(i);//根据后台返回的数据判断选中哪个
                                sortText.setText(sortDataList.get(i).sort_name);
                                defaultSortPending = false;
                            }
                        }
                    }
                    //传递过来的条件优先级高些
                    for (int i = 0; i < sortDataList.size(); i++) {
                        if (sortId.equals(sortDataList.get(i).sort_id)) {
                            sortAdapter.setSelectedPosition(i);//根据后台返回的数据判断选中哪个
                            sortText.setText(sortDataList.get(i).sort_name);
                        }
                    }
                }
                sortAdapter.notifyDataSetChanged();

            }
            // Concatenating with "" turns the numeric total into a string for setText.
            totalText.setText("" + response.total);
            // filterAdapter exists only after the drawer was opened once; before that, filter
            // nodes are built in toggleFilterDrawer instead.
            if (filterAdapter != null) {
                buildFilterNodes(response);
                filterAdapter.setList(filterNodes);
                filterAdapter.notifyDataSetChanged();
            }

            // Search pages hide the whole header, so the category popup data is left untouched in
            // that branch.
            if (TextUtils.equals(getActionType(), "search")) {//搜索结果不展示二级分类
                visibleListView = false;
            } else {
                if (childrenXList == null) {
                    childrenXList = new ArrayList<>();
                } else {
                    childrenXList.clear();
                }
                // Sale and new pages show every top category with its children from category_data,
                // converted by buildChildrenList.
                if (TextUtils.equals(getActionType(), "sale") || TextUtils.equals(getActionType(), "new")) {//促销新品显示分类全部的二级分类同一级
                    if (response.category_data != null && response.category_data.size() > 0) {
                        if (categoryDataList == null || categoryDataList.size() == 0) {
                            categoryDataList = new ArrayList<>();
                            categoryDataList.addAll(response.category_data);
                        }
                        childrenXList = buildChildrenList(categoryDataList);
                    }
                } else if (TextUtils.equals(getActionType(), "category")) {//筛选二级分类展示该分类的父级和兄弟分分类（代买过来的是二级分类和三级分类同一级别）
                    // Category pages show the siblings of the entered category, found through the
                    // tree data stored by applyTreeResponse.
                    childrenXList = getSiblingCategories(response);
                }
                refreshCategoryAdapter();
                // 如果分类没有子分类，则不显示分类按钮
                if (categoryNodes == null || categoryNodes.size() == 0) {
                    categoryLayout.setVisibility(View.GONE);
                } else {//二级分类带筛选页面显示
                    categoryLayout.setVisibility(View.VISIBLE);
                }
            }
            headerView.setVisibility(visibleListView ? View.VISIBLE : View.GONE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        hideFilterLayout();
    }

    /**
     * Converts two levels of list-response categories into tree beans, copying only id and name.
     * Null or empty input gives an empty list, and an exception mid-way returns the entries
     * converted so far.
     */
    public static List<CategoriesTreeResponse.ChildrenBeanX> buildChildrenList(@Nullable List<CategoriesResponse.CategoryDataBean> categories) {
        List<CategoriesTreeResponse.ChildrenBeanX> childrenList = new ArrayList<>();
        try {
            if (categories != null && categories.size() > 0) {
                for (CategoriesResponse.CategoryDataBean category : categories) {
                    CategoriesTreeResponse.ChildrenBeanX childrenBeanX = new CategoriesTreeResponse.ChildrenBeanX();
                    childrenBeanX.cat_id = category.cat_id;
                    childrenBeanX.cat_name = category.cat_name;
                    childrenBeanX.children = new ArrayList<>();
                    if (category.child_list != null && category.child_list.size() > 0) {
                        for (CategoriesResponse.ChildListBean childX : category.child_list) {
                            CategoriesTreeResponse.ChildrenBean child = new CategoriesTreeResponse.ChildrenBean();
                            child.cat_id = childX.cat_id;
                            child.cat_name = childX.cat_name;
                            childrenBeanX.children.add(child);
                        }
                    }
                    childrenList.add(childrenBeanX);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return childrenList;
    }

    /**
     * 展示接口获取到的tree结构数据
     */
    public List<CategoriesTreeResponse.ChildrenBeanX> getSiblingCategories(CategoriesResponse categoriesResponse) {
        // Picks a reference category (the entered id, or else the last category_data entry), looks
        // up its top_id in childList, then returns a copy of the children of the treeList entry
        // with that top_id. If several entries match, the last match wins in both loops.
        List<CategoriesTreeResponse.ChildrenBeanX> siblingCategories = new ArrayList<>();
        String maxLevel2CategoryId = "";
        // Without an entered id, the last category_data entry serves as the reference; an empty
        // category_data leaves maxLevel2CategoryId unset.
        if (StringUtils2.isNullOrBlank(initialCategoryId)) {//输入取的分类的最后一个值
            if (categoriesResponse.category_data != null && categoriesResponse.category_data.size() > 0) {
                try {
                    maxLevel2CategoryId = categoriesResponse.category_data.get(categoriesResponse.category_data.size() - 1).cat_id;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            maxLevel2CategoryId = initialCategoryId;
        }
        //需要用到的一级分类ID
        String topLevel1CategoryId = "";
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i) != null) {
                if (TextUtils.equals(maxLevel2CategoryId, childList.get(i).cat_id)) {
                    topLevel1CategoryId = childList.get(i).top_id;
                }
            }
        }

        // clear() before addAll keeps only the last matching tree entry's children rather than
        // merging several.
        for (int i = 0; i < treeList.size(); i++) {
            if (treeList.get(i) != null) {
                if (TextUtils.equals(topLevel1CategoryId, treeList.get(i).top_id)) {
                    siblingCategories.clear();
                    siblingCategories.addAll(treeList.get(i).children);
                }
            }
        }

        return siblingCategories;
    }

    /**
     * For each group, adds a synthetic "view all" leaf with the group's own id first, then the
     * real children. A group is expanded when the current categoryId equals the group id or any
     * child id, and the matching name goes to the category tab. Appends to categoryNodes, which
     * must already be non-null.
     */
    private void buildCategoryNodes(List<CategoriesTreeResponse.ChildrenBeanX> children) {
        for (int i = 0; i < children.size(); i++) {
            List<BaseNode> childNodes = new ArrayList<>();
            // view_all = 1 marks this leaf as selecting the whole group; pid, level and top_id are
            // copied from the group.
            CategoriesTreeResponse.ChildrenBean aall = new CategoriesTreeResponse.ChildrenBean();
            aall.cat_id = children.get(i).cat_id;
            aall.cat_name = children.get(i).cat_name;
            aall.view_all = 1;
            aall.pid = children.get(i).pid;
            aall.level = children.get(i).level;
            aall.top_id = children.get(i).top_id;
            CategoryLeafNode aAll = new CategoryLeafNode(aall, categoryId);
            childNodes.add(aAll);


            boolean expand = false;
            if (TextUtils.equals(categoryId, aall.cat_id)) {
                expand = true;
                categoryText.setText(aall.cat_name);
            }
            for (int j = 0; j < children.get(i).children.size(); j++) {
                CategoryLeafNode categoryLeafNode = new CategoryLeafNode(children.get(i).children.get(j), categoryId);
                childNodes.add(categoryLeafNode);
                //展开为上次选中的分类
                if (TextUtils.equals(categoryId, children.get(i).children.get(j).cat_id)) {
                    categoryText.setText(children.get(i).children.get(j).cat_name);
                    expand = true;
                }
            }
            CategorySubGroupNode entity = new CategorySubGroupNode(childNodes, children.get(i).cat_name);
            entity.setExpanded(expand);
            // Nodes are appended, so callers must clear categoryNodes first, as
            // refreshCategoryAdapter does, to avoid duplicates.
            categoryNodes.add(entity);
        }
    }

    /**
     * Clears or creates categoryNodes, rebuilds it from childrenXList and pushes the same list
     * into categoryAdapter.
     */
    private void refreshCategoryAdapter() {
        if (categoryNodes != null) {
            categoryNodes.clear();
        } else {
            categoryNodes = new ArrayList<>();
        }
        if (childrenXList != null && childrenXList.size() > 0) {
            buildCategoryNodes(childrenXList);
        }

        if (categoryAdapter != null) {
            categoryAdapter.setList(categoryNodes);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the popup, switches categoryId, resets the price bounds and selected filters, and
     * re-arms the default sort so the next response chooses its sort afresh before the list
     * reloads.
     */
    public void onCategoryPicked(@NonNull CategoryLeafNode categoryLeafNode) {
        categoryPopup.dismiss();
        categoryText.setText(categoryLeafNode.bean.cat_name);
        categoryId = categoryLeafNode.bean.cat_id;
        resetPriceFilters();
        defaultSortPending = true;
        //重新获取查询条件
        filterFragment.useRecommend = false;
        filterFragment.onRefresh();
    }

    /**
     * Rebuilds filterNodes from filter_data and updates the count badge. Groups whose type_name
     * matches the localized "category" string (case-insensitive) use TypeNode children, those
     * matching "other" use TypeLeafNode, and the rest use TypeItemNode. Empty or missing
     * filter_data leaves an empty list and the badge untouched.
     */
    private void buildFilterNodes(CategoriesResponse categoriesResponse) {
        if (filterNodes != null) {
            filterNodes.clear();
        } else {
            filterNodes = new ArrayList<>();
        }
        if (categoriesResponse == null || categoriesResponse.filter_data == null || categoriesResponse.filter_data.size() <= 0) {
            return;
        }
        List<CategoriesResponse.FitterDataBean> filterDataList = categoriesResponse.filter_data;
        int count = 0;
        for (int i = 0; i < filterDataList.size(); i++) {
            if (filterDataList.get(i).type_name.equalsIgnoreCase(getResources().getString(R.string.category))) {//分类特殊处理
                List<BaseNode> childNodes = new ArrayList<>();
                for (int j = 0; j < filterDataList.get(i).type_data.size(); j++) {
                    TypeNode typeNode = new TypeNode(filterDataList.get(i).type_data.get(j));
                    childNodes.add(typeNode);

                }
                CategoryGroupNode entity = new CategoryGroupNode(childNodes, filterDataList.get(i).type_name,  filterDataList.get(i).type_code);
                // Category and "other" groups take their expanded state from the stored flags
                // rather than from their selections.
                entity.setExpanded(expandCategories);
                filterNodes.add(entity);
            } else if (filterDataList.get(i).type_name.equalsIgnoreCase(getResources().getString(R.string.other))) {//其他分类特殊处理
                List<BaseNode> childNodes = new ArrayList<>();
                for (int j = 0; j < filterDataList.get(i).type_data.size(); j++) {
                    TypeLeafNode typeNode = new TypeLeafNode(filterDataList.get(i).type_data.get(j));
                    childNodes.add(typeNode);

                }
                CategoryGroupNode entity = new CategoryGroupNode(childNodes, filterDataList.get(i).type_name, filterDataList.get(i).type_code);
                entity.setExpanded(expandOthers);
                filterNodes.add(entity);
            } else {//筛选条件  属性值：提供勾选  一级分类：提供选择跳转
                // Attribute groups open only when at least one of their values is already
                // selected.
                List<BaseNode> childNodes = new ArrayList<>();
                boolean expand = false;
                for (int j = 0; j < filterDataList.get(i).type_data.size(); j++) {
                    TypeItemNode typeNode = new TypeItemNode(filterDataList.get(i).type_data.get(j));
                    childNodes.add(typeNode);
                    if (filterDataList.get(i).type_data.get(j).selected == 1) {
                        expand = true;
                    }
                }
                CategoryGroupNode entity = new CategoryGroupNode(childNodes, filterDataList.get(i).type_name,filterDataList.get(i).type_code);
                entity.setExpanded(expand);
                filterNodes.add(entity);
            }
            // Counts selected values across all groups for the badge, e.g. one selected value in
            // one group and two in another shows "3".
            for (int j = 0; j < filterDataList.get(i).type_data.size(); j++) {
                if (filterDataList.get(i).type_data.get(j).selected == 1) {
                    count += 1;
                }
            }
        }
        if (count > 0) {
            filterCountBadge.setVisibility(View.VISIBLE);
            filterCountBadge.setText(String.valueOf(count));
        } else {
            filterCountBadge.setVisibility(View.GONE);
        }
    }

    public void setExpandCategories(boolean expandCategories) {
        this.expandCategories = expandCategories;
    }

    public void setExpandOthers(boolean expandOthers) {
        this.expandOthers = expandOthers;
    }

    /**
     * Creates the category popup once and reuses it; its height is filterHeight minus the header's
     * height, e.g. 1520 − 120 = 1400 px.
     */
    private void showCategoryPopup(@Nullable View asAnchor) {
        if (categoryPopup == null) {
            categoryPopup = new SelectPopupView(CategoryDetailActivity.this);
            categoryPopup.setWidth(ScreenUtils.getScreenWidth());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                categoryPopup.setElevation(0);//设置阴影
            }
            categoryPopup.setHeight(filterHeight - headerView.getMeasuredHeight());//设置高度
            categoryPopup.setLayoutManager(new LinearLayoutManager(CategoryDetailActivity.this));
            categoryPopup.setAdapter(categoryAdapter);
            categoryPopup.setAnimationStyle(R.style.popup_window_anim);
            categoryPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_85000000)));
            // Flips the tab's selected state back on dismiss, undoing the flip done when the popup
            // opened, e.g. false → true on open → false on dismiss.
            categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    categoryLayout.setSelected(!categoryLayout.isSelected());
                    headerView.setBackgroundColor(ResourceUtils.getColor2(R.color.white));
                }
            });
        }
        categoryPopup.showAsDropDown(asAnchor);
    }

    /**
     * Same construction as the category popup but bound to sortAdapter; created once and reused
     * for later openings.
     */
    private void showSortPopup(@Nullable View asAnchor) {
        if (sortPopup == null) {
            sortPopup = new SelectPopupView(CategoryDetailActivity.this);
            sortPopup.setWidth(ScreenUtils.getScreenWidth());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sortPopup.setElevation(0);//设置阴影
            }
            sortPopup.setHeight(filterHeight - headerView.getMeasuredHeight());//设置高度
            sortPopup.setLayoutManager(new LinearLayoutManager(CategoryDetailActivity.this));
            sortPopup.setAdapter(sortAdapter);
            sortPopup.setAnimationStyle(R.style.popup_window_anim);
            sortPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_85000000)));
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sortLayout.setSelected(!sortLayout.isSelected());
                    headerView.setBackgroundColor(ResourceUtils.getColor2(R.color.white));
                }
            });
        }
        sortPopup.showAsDropDown(asAnchor);
    }

    /**
     * Creates the popup in sortPopup bound to dateAdapter; on "new" pages this is the only code
     * that creates sortPopup, since the sort tab is hidden there.
     */
    private void showDatePopup(@Nullable View asAnchor) {
        if (sortPopup == null) {
            sortPopup = new SelectPopupView(CategoryDetailActivity.this);
            sortPopup.setWidth(ScreenUtils.getScreenWidth());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sortPopup.setElevation(0);//设置阴影
            }
            sortPopup.setHeight(filterHeight - headerView.getMeasuredHeight());//设置高度
            sortPopup.setLayoutManager(new LinearLayoutManager(CategoryDetailActivity.this));
            sortPopup.setAdapter(dateAdapter);
            sortPopup.setAnimationStyle(R.style.popup_window_anim);
            sortPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_85000000)));
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dateLayout.setSelected(!dateLayout.isSelected());
                    headerView.setBackgroundColor(ResourceUtils.getColor2(R.color.white));
                }
            });
        }
        sortPopup.showAsDropDown(asAnchor);
    }

    /**
     * Dispatches by view id; exceptions in any branch are printed, and the click is still recorded
     * afterwards.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.filter_text:
                case R.id.filter_layout: {
                    toggleFilterDrawer();
                    break;
                }
                case R.id.close_button: {//关闭筛选条件界面
                    drawerLayout.closeDrawers();
                    break;
                }
                case R.id.floating_action_button: {//列表 Scroll To Top
                    if (filterFragment != null) {
                        filterFragment.scrollToPosition(0);
                    }
                    break;
                }
                case R.id.confirm_text: {//提交查询条件
                    applyFiltersAndClose();
                    break;
                }
                case R.id.reset_text: {//重置查询条件
                    resetAndRefresh();
                    break;
                }
                case R.id.sort_layout: {//排序
                    onSortClick();
                    break;
                }
                case R.id.categoryLayout: {//分类
                    onCategoryClick();
                    break;
                }
                case R.id.dateLayout: {//日期
                    onDateClick();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dismisses the popup, shows the chosen date's name, stores its code in categoryCode and
     * reloads the list.
     */
    private void applyDateSelection(int position) {
        sortPopup.dismiss();
        dateText.setText(dateDataList.get(position).name);
        dateAdapter.setSelectedPosition(position);
        categoryCode = dateDataList.get(position).code;
        filterFragment.useRecommend = false;
        filterFragment.onRefresh();
    }

    /**
     * Stores the chosen entry's sort_id so later responses reselect it through the sortId pass in
     * applyCategoriesResponse.
     */
    private void applySortSelection(int position){
        sortPopup.dismiss();
        sortText.setText(sortDataList.get(position).sort_name);
        sortAdapter.setSelectedPosition(position);
        sortId = sortDataList.get(position).sort_id;
        filterFragment.useRecommend = false;
        filterFragment.onRefresh();
    }

    /**
     * Opens the popup below the header, then flips the tab's selected state; the dismiss listener
     * flips it back.
     */
    private void onSortClick() {
        showSortPopup(headerView);
        sortLayout.setSelected(!sortLayout.isSelected());
        headerView.setBackgroundColor(ResourceUtils.getColor2(R.color.white));
    }

    private void onDateClick() {
        showDatePopup(headerView);
        dateLayout.setSelected(!dateLayout.isSelected());
        headerView.setBackgroundColor(ResourceUtils.getColor2(R.color.white));
    }

    private void onCategoryClick() {
        showCategoryPopup(headerView);
        categoryLayout.setSelected(!categoryLayout.isSelected());
        headerView.setBackgroundColor(ResourceUtils.getColor2(R.color.white));
    }

    /**
     * Collects the selections and reloads before closing the drawer.
     */
    private void applyFiltersAndClose() {
        applySelectedFilters();
        drawerLayout.closeDrawers();
    }

    /**
     * Clears price and attribute selections, then reloads; the new response resets the node
     * checkmarks.
     */
    private void resetAndRefresh() {
        resetPriceFilters();
        filterFragment.useRecommend = false;
        filterFragment.onRefresh();
    }

    /**
     * Restores the price bounds from the fragment's last response only once the seek bar exists,
     * empties selectedFilterValues in place and hides the badge.
     */
    private void resetPriceFilters() {
        if (priceSeekBar != null) {
            minPrice = filterFragment.getResponse().price_data.min_price;
            maxPrice = filterFragment.getResponse().price_data.max_price;
            priceSeekBar.setProgress(minPrice, maxPrice);
        }
        if (selectedFilterValues != null) {
            selectedFilterValues.clear();
        }
        filterCountBadge.setVisibility(View.GONE);
    }

    /**
     * 收集选中的筛选条件并刷新列表
     */
    public void applySelectedFilters() {
        // Groups selected values by group title into selectedFilterValues, one inner list per
        // title, then reloads. HashMap iteration decides the order of the inner lists, so it does
        // not follow the drawer's group order. Requires filterNodes to be built, i.e. the drawer
        // opened once.
        List<CategoryGroupNode> groups = filterNodes;
        if (selectedFilterValues == null) {
            selectedFilterValues = new ArrayList<>();
        } else {
            selectedFilterValues.clear();
        }
        HashMap<String, List<String>> map = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            CategoryGroupNode groupNode = groups.get(i);
            for (int m = 0; m < (groupNode.getChildNode() != null ? groupNode.getChildNode().size() : 0); m++) {
                BaseNode node = groupNode.getChildNode().get(m);
                if (node instanceof TypeNode) {
                    TypeNode typeNode = (TypeNode) node;
                    if (typeNode.selected == 1) {
                        addToFilterMap(map, groupNode, typeNode.value);
                    }
                } else if (node instanceof TypeLeafNode) {
                    TypeLeafNode typeLeafNode = (TypeLeafNode) node;
                    if (typeLeafNode.selected == 1) {
                        addToFilterMap(map, groupNode, typeLeafNode.value);
                    }
                } else if (node instanceof TypeItemNode) {
                    TypeItemNode typeItemNode = (TypeItemNode) node;
                    if (typeItemNode.selected == 1) {
                        addToFilterMap(map, groupNode, typeItemNode.value);
                    }
                }
            }
        }
        // Groups sharing a title end up in one inner list, e.g. two "Color" groups with "Red" and
        // "Blue" selected give [Red, Blue].
        for (String key : map.keySet()) {
            selectedFilterValues.add(map.get(key));
        }
        map.clear();

        filterFragment.useRecommend = false;
        filterFragment.onRefresh();
        // The filter layout is shown again; with filterHidden false the empty view is shown
        // instead of the filter container.
        filterLayout.setVisibility(View.VISIBLE);
        if (!filterHidden) {
            emptyView.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.GONE);
        } else {
            filterLayout.setBackground(null);
            filterContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends value to the list for the group's title, creating the list when the key is absent or
     * maps to null.
     */
    private void addToFilterMap(HashMap<String, List<String>> map, CategoryGroupNode group, String value) {
        if (map.containsKey(group.getTitle())) {
            List<String> subv = map.get(group.getTitle());
            if (subv != null) {
                subv.add(value);
            } else {
                subv = new ArrayList<>();
                subv.add(value);
            }
            map.put(group.getTitle(), subv);
        } else {
            List<String> subv = new ArrayList<>();
            subv.add(value);
            map.put(group.getTitle(), subv);
        }
    }

    /**
     * Opens or closes the end drawer, first refusing with a toast while the fragment has no
     * response with filter and price data. The adapter, price footer and filter nodes are built
     * only on the first successful opening.
     */
    private void toggleFilterDrawer() {
        //判断是否可以打开筛选界面，api没有返回时，不打开筛选界面，防止报错
        if (filterFragment == null || filterFragment.getResponse() == null || filterFragment.getResponse().filter_data == null || filterFragment.getResponse().price_data == null) {
            ToastUtils.show(R.string.filters_to_be_loaded);
            return;
        }
        CategoriesResponse categoriesResponse = filterFragment.getResponse();
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(CategoryDetailActivity.this);
            View footerView = LayoutInflater.from(CategoryDetailActivity.this).inflate(R.layout.footview_price, recyclerView, false);
            filterAdapter.addFooterView(footerView);
            priceSeekBar = (RangeSeekBar) footerView.findViewById(R.id.seek_bar);
            minPriceText = footerView.findViewById(R.id.min_price_text);
            maxPriceText = footerView.findViewById(R.id.max_price_text);
            // The price range is set up only when both bounds are non-negative; otherwise the seek
            // bar keeps its defaults and minPrice/maxPrice keep their earlier values.
            if (categoriesResponse.price_data != null && categoriesResponse.price_data.min_price >= 0 && categoriesResponse.price_data.max_price >= 0) {
                priceSeekBar.setRange(categoriesResponse.price_data.min_price, categoriesResponse.price_data.max_price);//设置刻度范围
                minPrice = categoriesResponse.price_data.min_price;
                maxPrice = categoriesResponse.price_data.max_price;
                minPriceText.setText(CurrencyManager.getInstance().formatPriceUp(minPrice, true));
                maxPriceText.setText(CurrencyManager.getInstance().formatPriceUp(maxPrice, true));
                priceSeekBar.setProgress(minPrice, maxPrice);
                // Dragging only updates the bounds and their labels; the query is re-run once,
                // when the finger lifts, through applySelectedFilters.
                priceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                    @Override
                    public void onStopTrackingTouch(RangeSeekBar view, boolean isDragging) {
                        applySelectedFilters();
                    }

                    @Override
                    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                        // Float thumb values are truncated to whole prices, e.g. 12.9 becomes 12.
                        minPrice = (int) leftValue;
                        maxPrice = (int) rightValue;
                        minPriceText.setText(CurrencyManager.getInstance().formatPriceUp(minPrice, true));
                        maxPriceText.setText(CurrencyManager.getInstance().formatPriceUp(maxPrice, true));
                    }

                    @Override
                    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                    }
                });
            }
            buildFilterNodes(filterFragment.getResponse());
            recyclerView.setAdapter(filterAdapter);
            filterAdapter.setList(filterNodes);
        }
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
        // The drawer sits at the end edge, so the same tab both opens and closes it.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    /**
     * Shows the scroll-to-top button when disallow is true and hides it otherwise; animation
     * errors are printed.
     */
    @Override
    public void onDisallowInterceptChanged(boolean disallow) {
        try {
            animateFloatingButton(disallow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing makes the button visible and slides it back to its resting place. Hiding slides it
     * down by its height plus bottom margin, e.g. 168 + 48 = 216 px, so it leaves the screen while
     * its visibility stays VISIBLE.
     */
    private void animateFloatingButton(boolean show) {
        if (floatingButton != null) {
            if (show) {
                if (floatingButton.getVisibility() == View.GONE) {
                    floatingButton.setVisibility(View.VISIBLE);
                }
                floatingButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            } else {
                if (floatingButton.getVisibility() == View.VISIBLE) {
                    int extra = ((RelativeLayout.LayoutParams) floatingButton.getLayoutParams()).bottomMargin;
                    floatingButton.animate().translationY(extra + floatingButton.getHeight())
                            .setInterpolator(new AccelerateInterpolator(2)).start();
                }
            }
        }
    }

    /**
     * Announces the given category id on the default EventBus as a TitledItem.
     */
    private void postCategoryChanged(String categoryId) {
        EventBus.getDefault().post(new TitledItem(categoryId));
    }

    /**
     * Shows the privacy banner only while the "is_show_privacy_dialog" preference is true (default
     * true) and "is_eu" equals 1; agreeing or closing stores false, so it stays hidden on later
     * resumes. The middle part of the text opens the privacy policy in BrowserActivity.
     */
    public void setupPrivacyDialog() {
        final RelativeLayout privacyLayout = findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView privacyPolicyText = findViewById(R.id.pri_p_text);
        TextView agreeText = findViewById(R.id.pri_agree_text);
        ImageView closeImageView = findViewById(R.id.pri_close_img);
        // A missing preference counts as true, so an eligible user sees the banner until
        // dismissing it.
        boolean isShowByLocal = SpUtils.getBoolean("is_show_privacy_dialog", true);
        if (isShowByLocal && SpUtils.getInt("is_eu") == 1) {
            String part1 = ResourceUtils.getString2(R.string.privacy_1);
            String part2 = ResourceUtils.getString2(R.string.privacy_2);
            String part3 = ResourceUtils.getString2(R.string.privacy_3);

            String text = part1 + part2 + part3;

            SpannableString spannableString = new SpannableString(text);

            // The clickable range is exactly part2, from part1.length() to part1.length() +
            // part2.length(), e.g. lengths 10 and 14 give the range 10 to 24.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    Intent intent = new Intent(CategoryDetailActivity.this, BrowserActivity.class);
                    intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.privacy_policy));
                    intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                // Leaving updateDrawState empty drops ClickableSpan's default link colour and
                // underline; the spans added below supply an underline and black text instead.
                @Override
                public void updateDrawState(TextPaint ds) {
                    // 不使用默认的链接样式
                }
            };
            // 标记第二部分为可点击
            spannableString.setSpan(clickableSpan, part1.length(), (part1 + part2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 添加下划线
            spannableString.setSpan(new UnderlineSpan(), part1.length(), (part1 + part2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), part1.length(), (part1 + part2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicyText.setText(spannableString);
            // LinkMovementMethod is required for the ClickableSpan to receive taps inside the
            // TextView.
            privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyLayout.setVisibility(View.VISIBLE);

            // Both the agree text and the close icon store the same preference and hide the
            // banner, so either one dismisses it for good.
            agreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SpUtils.putBoolean("is_show_privacy_dialog", false);
                    privacyLayout.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SpUtils.putBoolean("is_show_privacy_dialog", false);
                    privacyLayout.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            privacyLayout.setVisibility(View.GONE);
        }
    }
}

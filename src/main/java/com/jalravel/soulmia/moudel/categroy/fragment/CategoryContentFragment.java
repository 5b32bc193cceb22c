/*
 * Shows one channel's categories in a three-column grid. onViewCreated attaches a CategoryAdapter
 * to the shared entities list and reads the ListBean stored under "CATEGORY_DATA". buildEntities
 * flattens it into typed rows and notifyDataSetChanged then refreshes the grid. The rows run: a
 * banner row, an inspiration header with its guides, then each child header with its products.
 * Blank cells pad every group of one-cell items to a multiple of three. onEntityClick routes
 * headers, products and guides to their jump_url.
 */
package com.jalravel.soulmia.moudel.categroy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logger.KLog;
import app.util.StringUtils2;
import app.category.adapter.CategoryAdapter;
import app.util2.DeepLinkRouter;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.category.ChannelsResponse;
import com.jalravel.soulmia.moudel.categroy.bean.CategoryAdapterEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryContentFragment extends AbsBaseFragment {

    /**
     * The adapter holds this same list object, so buildEntities clears and refills it in place
     * instead of assigning a new list.
     */
    public List<CategoryAdapterEntity> entities = new ArrayList<>();

    public CategoryContentFragment() {

    }
    @Override
    public int getLayoutId() {
        // The view comes from the onCreateView override below rather than from this id.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_category_content, container, false);
    }

    //做一个model,数据实体，
    public final <T> CategoryAdapterEntity<T> createEntity(int type, T t) {
        // Keeps the payload's static type tied to the entity, so callers need no cast when
        // building rows.
        CategoryAdapterEntity<T> entity = new CategoryAdapterEntity<>();
        entity.type = type;
        entity.value = t;
        return entity;
    }

    public final void buildEntities(ChannelsResponse.ListBean listBean) {
        // A null bean leaves the current rows as they are.
        if (listBean != null) {
            if (entities != null) {
                entities.clear();
            }
            List<ChannelsResponse.ListBean.BannersBean> banners = listBean.banners;
            if (banners != null && banners.size() > 0) {
                // All banners go into a single entity, which the span lookup draws as one
                // full-width row.
                entities.add(createEntity(CategoryAdapterEntity.TYPE_BANNER, banners));
            }

            List<ChannelsResponse.ListBean.GuidesBean> guides = listBean.guides;
            if (guides != null && guides.size() > 0) {
                //当前的一行只能显示3个可点击的对象
                ChannelsResponse.ListBean.ChildrenBeanX childrenBeanX = new ChannelsResponse.ListBean.ChildrenBeanX();
                // The header is built locally because guides arrive without one. Its title comes
                // from resources, so the fragment must be attached, which holds when this is
                // called from onViewCreated.
                childrenBeanX.title = getActivity().getResources().getString(R.string.category_inspiration_recommendation);
                entities.add(createEntity(CategoryAdapterEntity.TYPE_FIRST, childrenBeanX));
                for (int i = 0; i < guides.size(); i++) {
                    ChannelsResponse.ListBean.GuidesBean guidesBean = guides.get(i);
                    entities.add(createEntity(CategoryAdapterEntity.TYPE_SECOND_GUIDE, guidesBean));
                }
                // 其下TYPE_SECOND_BLANK需要根据TYPE_SECOND_GUIDE数量进行调整
                int blanks = 3 - guides.size() % 3;
                // For 4 guides, 4 % 3 = 1 and blanks = 2, giving 6 cells or two full rows. For 3
                // guides blanks would be 3, and the blanks != 3 test skips padding.
                for (int i = 0; i < blanks && blanks != 3; i++) {
                    entities.add(createEntity(CategoryAdapterEntity.TYPE_SECOND_BLANK, null));
                }
            }
            List<ChannelsResponse.ListBean.ChildrenBeanX> childrenBeanXES = listBean.children;
            if (childrenBeanXES != null && childrenBeanXES.size() > 0) {
                int size = childrenBeanXES.size();
                for (int i = 0; i < size; i++) {
                    // Every child gets a full-width header even when it has no products; only a
                    // non-empty product list gets blank padding.
                    entities.add(createEntity(CategoryAdapterEntity.TYPE_FIRST, childrenBeanXES.get(i)));
                    List<ChannelsResponse.ListBean.ChildrenBean> childrenBeans = childrenBeanXES.get(i).children;
                    if (childrenBeans != null && childrenBeans.size() > 0) {
                        for (ChannelsResponse.ListBean.ChildrenBean childrenBean : childrenBeans) {
                            entities.add(createEntity(CategoryAdapterEntity.TYPE_SECOND_PRODUCT, childrenBean));
                        }
                        // 其下TYPE_SECOND_BLANK需要根据TYPE_SECOND_PRODUCT数量进行调整
                        int blanks = 3 - childrenBeans.size() % 3;
                        // Same padding as for guides: 5 products give 5 % 3 = 2 and one blank,
                        // closing the row before the next header.
                        for (int j = 0; j < blanks && blanks != 3; j++) {
                            entities.add(createEntity(CategoryAdapterEntity.TYPE_SECOND_BLANK, null));
                        }
                    }
                }
            }
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception while wiring the grid is printed and swallowed, leaving the page empty
        // instead of crashing.
        try {
            RecyclerView rvCategoryContentList = view.findViewById(R.id.category_content_list);
            // The adapter is built before the data is filled, so the later notifyDataSetChanged is
            // what makes the rows appear.
            CategoryAdapter mAdapter = new CategoryAdapter(this, entities);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            rvCategoryContentList.setLayoutManager(gridLayoutManager);
            rvCategoryContentList.setAdapter(mAdapter);
            // Guides, products and blanks take one of three columns. Banners and headers take all
            // three, so each starts on its own line.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (entities == null) return 0;
                    int type = entities.get(position).type;
                    if (type == CategoryAdapterEntity.TYPE_SECOND_PRODUCT || type == CategoryAdapterEntity.TYPE_SECOND_GUIDE || type == CategoryAdapterEntity.TYPE_SECOND_BLANK) {
                        return 1;
                    }
                    return 3;
                }
            });
            // Without arguments the grid stays empty.
            if (getArguments() != null) {
                // getSerializable may yield null, which buildEntities ignores.
                ChannelsResponse.ListBean listBean = (ChannelsResponse.ListBean) getArguments().getSerializable("CATEGORY_DATA");
                buildEntities(listBean);
                mAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Casts value by type. A mismatched payload would throw ClassCastException, while banner and
     * blank entities fall through with no action.
     */
    public void onEntityClick(CategoryAdapterEntity entity) {

        if (entity == null) {
            return;
        }

        if (entity.type == CategoryAdapterEntity.TYPE_FIRST) {
            ChannelsResponse.ListBean.ChildrenBeanX bean = (ChannelsResponse.ListBean.ChildrenBeanX) entity.value;
            // A blank jump_url makes the click do nothing.
            if (!StringUtils2.isBlank(bean.jump_url)) {
                DeepLinkRouter.handleDeepLink(getContext(),bean.jump_url);
                KLog.debugWithTag("goToCategoryDetail", "bean.jump_url" + bean.jump_url);
            }

        } else if (entity.type == CategoryAdapterEntity.TYPE_SECOND_PRODUCT) {


            ChannelsResponse.ListBean.ChildrenBean bean = (ChannelsResponse.ListBean.ChildrenBean) entity.value;
            if (!StringUtils2.isBlank(bean.jump_url)) {
                DeepLinkRouter.handleDeepLink(getContext(),bean.jump_url);
                KLog.debugWithTag("goToCategoryDetail", "bean.jump_url" + bean.jump_url);
            }

        } else if (entity.type == CategoryAdapterEntity.TYPE_SECOND_GUIDE) {

            ChannelsResponse.ListBean.GuidesBean bean = (ChannelsResponse.ListBean.GuidesBean) entity.value;
            if (!StringUtils2.isBlank(bean.jump_url)) {
                DeepLinkRouter.handleDeepLink(getContext(),bean.jump_url);
                KLog.debugWithTag("goToCategoryDetail", "bean.jump_url" + bean.jump_url);
            }

        }

    }


}

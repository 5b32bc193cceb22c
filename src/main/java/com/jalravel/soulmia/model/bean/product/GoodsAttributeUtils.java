/*
 * Works out which size and color options of a product are selected or out of stock, and finds the
 * variant matching the selection. The three update methods share one plan. They flag options out
 * of stock and mark the chosen one, then recompute stock from the variants paired with the
 * selected size and color. Finally they return the first variant that fits. They write isSelected
 * and isOutOfStock into the passed-in beans, so results live both in those flags and in the return
 * value. buildAttrDisplayText only reads its lists to build a label.
 */
package com.jalravel.soulmia.model.bean.product;

import android.text.TextUtils;

import app.util2.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 商品属性更新工具类。
 */
public class GoodsAttributeUtils {
    
    /**
     * 根据选中的 size/color 构建属性显示文本。
     *
     * @param selectedSize 选中的尺码值
     * @param selectedColor 选中的颜色值
     * @param sizeList 尺码列表
     * @param colorList 颜色列表
     * @return 属性显示文本，如 "S / Black"
     */
    public static String buildAttrDisplayText(
            String selectedSize,
            String selectedColor,
            List<GoodsDetailsAttributeResponse.SizeListBean> sizeList,
            List<GoodsDetailsAttributeResponse.ColorListBean> colorList) {
        // Both labels start empty, so a selection with no matching entry falls through to the
        // blank checks below.
        String sizeNew = "";
        String colorNew = "";
        if (!StringUtils.isBlank(selectedSize) && !StringUtils.isListEmpty(sizeList)) {
            for (GoodsDetailsAttributeResponse.SizeListBean sizeInfo : sizeList) {
                // The match ignores case and scans the whole list without stopping. If two entries
                // share an attr_value, the last one's attr_value_new wins. Null entries are
                // skipped.
                if (sizeInfo != null && selectedSize.equalsIgnoreCase(sizeInfo.attr_value)) {
                    sizeNew = sizeInfo.attr_value_new;
                }
            }
        }
        // The color guard uses TextUtils.isEmpty, which only rejects null or zero length, while
        // the size guard uses StringUtils.isBlank.
        if (!TextUtils.isEmpty(selectedColor) && !StringUtils.isListEmpty(colorList)) {
            for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                // As with sizes, the last case-insensitive match in colorList decides the color
                // label.
                if (colorInfo != null && selectedColor.equalsIgnoreCase(colorInfo.attr_value)) {
                    colorNew = colorInfo.attr_value_new;
                }
            }
        }
        // When neither lookup produced a label, the result is the empty string.
        if (StringUtils.isBlank(sizeNew) && StringUtils.isBlank(colorNew)) {
            return "";
        }
        // With only one label found, that label is returned alone; for example, a size label M
        // with no color label gives M.
        if (StringUtils.isBlank(sizeNew)) {
            return colorNew;
        }
        if (StringUtils.isBlank(colorNew)) {
            return sizeNew;
        }
        // Both labels present are joined with a space, slash and space.
        return sizeNew + " / " + colorNew;
    }
    
    /**
     * 根据选中的尺码和颜色更新库存状态并查找匹配的商品。
     * 
     * <p>此方法会：
     * <ol>
     *   <li>更新尺码和颜色列表的选中状态</li>
     *   <li>根据库存更新 isOutOfStock 标志</li>
     *   <li>返回匹配的商品信息</li>
     * </ol>
     * 
     * @param selectedSize 选中的尺码值
     * @param selectedColor 选中的颜色值
     * @param sizeList 尺码列表
     * @param colorList 颜色列表
     * @param goodsList 商品列表
     * @return 匹配的商品，如果没有匹配则返回 null
     */
    public static GoodsDetailsAttributeResponse.SameGoodsListBean updateStockAndFindGoods(
            String selectedSize,
            String selectedColor,
            List<GoodsDetailsAttributeResponse.SizeListBean> sizeList,
            List<GoodsDetailsAttributeResponse.ColorListBean> colorList,
            List<GoodsDetailsAttributeResponse.SameGoodsListBean> goodsList) {
        
        // With no variants there is nothing to match, so the option beans are left untouched and
        // null is returned.
        if (StringUtils.isListEmpty(goodsList)) {
            return null;
        }

        // 1. 更新尺码选中状态和库存
        if (!StringUtils.isBlank(selectedSize) && !StringUtils.isListEmpty(sizeList)) {
            // Every size starts out of stock here, and steps 3 and 4 clear the flag only where a
            // variant shows stock. Entries must be non-null, unlike in buildAttrDisplayText. When
            // selectedSize is blank this loop is skipped, so flags from an earlier call remain.
            for (GoodsDetailsAttributeResponse.SizeListBean sizeInfo : sizeList) {
                sizeInfo.isOutOfStock = true;
                if (selectedSize.equalsIgnoreCase(sizeInfo.attr_value)) {
                    sizeInfo.isSelected = true;
                } else {
                    sizeInfo.isSelected = false;
                }
            }
        }

        // 2. 更新颜色选中状态和库存
        if (!StringUtils.isBlank(selectedColor) && !StringUtils.isListEmpty(colorList)) {
            for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                // Same reset for colors; it is skipped when selectedColor is blank, leaving
                // earlier isSelected and isOutOfStock values in place.
                colorInfo.isOutOfStock = true;
                if (selectedColor.equalsIgnoreCase(colorInfo.attr_value)) {
                    colorInfo.isSelected = true;
                } else {
                    colorInfo.isSelected = false;
                }
            }
        }

        // 3. 根据已选择的尺码更新颜色库存
        if (!StringUtils.isListEmpty(sizeList)) {
            // colorList must be non-null here whenever sizeList has entries, since its size() is
            // read for every size.
            for (GoodsDetailsAttributeResponse.SizeListBean sizeInfo : sizeList) {
                if (colorList.size() == 0) {
                    // 没有颜色选项的情况
                    for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                        // With no colors, each size is decided by its own variants. If several
                        // variants share a size, the last one in goodsList sets the flag. Each
                        // sizeInfo.attr_value must be non-null.
                        if (sizeInfo.attr_value.equalsIgnoreCase(goodsInfo.size)) {
                            sizeInfo.isOutOfStock = (goodsInfo.goods_number == 0);
                        }
                    }
                } else {
                    // 有颜色选项的情况
                    if (sizeInfo.isSelected) {
                        // Only the selected size drives color stock. Each color paired with it in
                        // some variant gets isOutOfStock from that variant's goods_number. A color
                        // never paired with the selected size keeps the flag set in step 2.
                        for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                            if (sizeInfo.attr_value.equalsIgnoreCase(goodsInfo.size)) {
                                for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                                    // Every variant of the selected size needs a non-null color,
                                    // since color is the receiver of equalsIgnoreCase.
                                    if (goodsInfo.color.equalsIgnoreCase(colorInfo.attr_value)) {
                                        colorInfo.isOutOfStock = (goodsInfo.goods_number == 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // 4. 根据已选择的颜色更新尺码库存
        if (!StringUtils.isListEmpty(colorList)) {
            for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                // sizeList must be non-null here whenever colorList has entries. This step mirrors
                // step 3 with the roles of size and color swapped.
                if (sizeList.size() == 0) {
                    // 没有尺码选项的情况
                    for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                        if (colorInfo.attr_value.equalsIgnoreCase(goodsInfo.color)) {
                            colorInfo.isOutOfStock = (goodsInfo.goods_number == 0);
                        }
                    }
                } else {
                    // 有尺码选项的情况
                    if (colorInfo.isSelected) {
                        // With sizes present, only the selected color recomputes size stock, so a
                        // size with no variant in that color keeps the out-of-stock flag from step
                        // 1.
                        for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                            if (colorInfo.attr_value.equalsIgnoreCase(goodsInfo.color)) {
                                for (GoodsDetailsAttributeResponse.SizeListBean sizeInfo : sizeList) {
                                    if (goodsInfo.size.equalsIgnoreCase(sizeInfo.attr_value)) {
                                        // Example: sizes S and M; colors Red and Blue; variants
                                        // (S, Red, 5), (M, Red, 0) and (S, Blue, 2). Selecting S
                                        // and Red leaves Red and Blue in stock through step 3.
                                        // Step 4 then leaves S in stock and M out of stock. Step 5
                                        // returns the (S, Red) variant.
                                        sizeInfo.isOutOfStock = (goodsInfo.goods_number == 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 5. 查找匹配的商品信息
        for (GoodsDetailsAttributeResponse.SameGoodsListBean sameGoodsInfo : goodsList) {
            // 尺码和颜色都有的情况
            if (sameGoodsInfo != null &&
                    sameGoodsInfo.size.equalsIgnoreCase(selectedSize) &&
                    sameGoodsInfo.color.equalsIgnoreCase(selectedColor)) {
                // The first variant in list order that satisfies any of the four cases is
                // returned. The cases compare the selectedSize and selectedColor strings, not the
                // isSelected flags. A non-null entry needs a non-null size, and a non-null color
                // once its size matches.
                return sameGoodsInfo;
            }
            // 只有尺码的情况
            if (sameGoodsInfo != null &&
                    StringUtils.isListEmpty(colorList) &&
                    sameGoodsInfo.size.equalsIgnoreCase(selectedSize)) {
                // A size-only match counts only when colorList has no entries. A null selectedSize
                // never matches, because equalsIgnoreCase returns false for a null argument.
                return sameGoodsInfo;
            }
            // 只有颜色的情况
            if (sameGoodsInfo != null &&
                    StringUtils.isListEmpty(sizeList) &&
                    sameGoodsInfo.color.equalsIgnoreCase(selectedColor)) {
                // A color-only match counts only when sizeList has no entries; a null
                // selectedColor never matches.
                return sameGoodsInfo;
            }
            // 既没有尺码也没有颜色的情况
            if (sameGoodsInfo != null &&
                    StringUtils.isListEmpty(colorList) &&
                    StringUtils.isListEmpty(sizeList)) {
                // With neither option list, the first non-null variant is returned whatever the
                // selection.
                return sameGoodsInfo;
            }
        }
        
        // Null also covers a selection that pairs with no variant in goodsList.
        return null;
    }
    
    /**
     * 根据选中的尺码和颜色更新库存状态并查找匹配的商品 ID。
     * 
     * <p>这是 updateStockAndFindGoods(String, String, List, List, List) 的变体，
     * 返回商品 ID 而不是 SameGoodsListBean 对象。
     * 
     * @param selectedSize 选中的尺码值
     * @param selectedColor 选中的颜色值
     * @param sizeList 尺码列表
     * @param colorList 颜色列表
     * @param goodsList 商品列表
     * @param isInitLoad 为 false 时清除尺码选中状态和颜色缺货状态
     * @return 匹配的商品 ID，如果没有匹配则返回空字符串
     */
    public static String updateStockAndFindGoodsId(
            String selectedSize,
            String selectedColor,
            List<GoodsDetailsAttributeResponse.SizeListBean> sizeList,
            List<GoodsDetailsAttributeResponse.ColorListBean> colorList,
            List<GoodsDetailsAttributeResponse.SameGoodsListBean> goodsList,
            boolean isInitLoad) {
        
        // An empty variant list returns the empty string, the same value as no match, so the
        // result alone does not tell the two cases apart.
        if (StringUtils.isListEmpty(goodsList)) {
            return "";
        }

        // 1. 更新尺码选中状态和库存
        if (!StringUtils.isBlank(selectedSize) && !StringUtils.isListEmpty(sizeList)) {
            for (GoodsDetailsAttributeResponse.SizeListBean sizeInfo : sizeList) {
                // Same reset as updateStockAndFindGoods. From here on, a variant also counts as
                // unavailable when is_on_sale is 0, not only when goods_number is 0.
                sizeInfo.isOutOfStock = true;
                if (selectedSize.equalsIgnoreCase(sizeInfo.attr_value)) {
                    sizeInfo.isSelected = true;
                } else {
                    sizeInfo.isSelected = false;
                }
            }
        }

        // 2. 更新颜色选中状态和库存
        if (!StringUtils.isBlank(selectedColor) && !StringUtils.isListEmpty(colorList)) {
            for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                colorInfo.isOutOfStock = true;
                if (selectedColor.equalsIgnoreCase(colorInfo.attr_value)) {
                    colorInfo.isSelected = true;
                } else {
                    colorInfo.isSelected = false;
                }
            }
        }

        // 3. 根据已选择的尺码更新颜色库存
        if (!StringUtils.isListEmpty(sizeList)) {
            for (GoodsDetailsAttributeResponse.SizeListBean sizeInfo : sizeList) {
                // colorList must be non-null here whenever sizeList has entries, because size() is
                // called on it.
                if (colorList.size() == 0) {
                    // 没有颜色选项的情况
                    for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                        if (sizeInfo.attr_value.equalsIgnoreCase(goodsInfo.size)) {
                            // Example: with no colors, a variant (S, goods_number 3, is_on_sale 0)
                            // leaves S out of stock even though stock is positive. A later variant
                            // of size S would overwrite that flag.
                            sizeInfo.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                        }
                    }
                } else {
                    // 有颜色选项的情况
                    if (sizeInfo.isSelected) {
                        for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                            if (sizeInfo.attr_value.equalsIgnoreCase(goodsInfo.size)) {
                                for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                                    if (goodsInfo.color.equalsIgnoreCase(colorInfo.attr_value)) {
                                        // Each color paired with the selected size takes its flag
                                        // from that pairing; unpaired colors stay flagged from
                                        // step 2.
                                        colorInfo.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // 4. 根据已选择的颜色更新尺码库存
        if (!StringUtils.isListEmpty(colorList)) {
            for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                // sizeList must be non-null here whenever colorList has entries.
                if (sizeList.size() == 0) {
                    for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                        if (colorInfo.attr_value.equalsIgnoreCase(goodsInfo.color)) {
                            colorInfo.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                        }
                    }
                } else {
                    if (colorInfo.isSelected) {
                        for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                            if (colorInfo.attr_value.equalsIgnoreCase(goodsInfo.color)) {
                                if (sizeList.size() == 0) {
                                    colorInfo.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                                }
                                for (GoodsDetailsAttributeResponse.SizeListBean sizeInfo : sizeList) {
                                    if (goodsInfo.size.equalsIgnoreCase(sizeInfo.attr_value)) {
                                        // A size with no variant in the selected color keeps the
                                        // out-of-stock flag from step 1.
                                        sizeInfo.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // 5. 非初始加载时清除尺码选中状态和颜色缺货状态
        if (!isInitLoad) {
            // This runs after stock is computed. Sizes keep their isOutOfStock values but lose
            // isSelected, and every color shows as in stock while keeping isSelected. Both lists
            // must be non-null on this path, since iterator() is called on them unchecked.
            Iterator<GoodsDetailsAttributeResponse.SizeListBean> sizeIterator = sizeList.iterator();
            while (sizeIterator.hasNext()) {
                sizeIterator.next().isSelected = false;
            }
            Iterator<GoodsDetailsAttributeResponse.ColorListBean> colorIterator = colorList.iterator();
            while (colorIterator.hasNext()) {
                colorIterator.next().isOutOfStock = false;
            }
        }

        // 6. 查找匹配的商品 ID
        if (!StringUtils.isListEmpty(goodsList)) {
            for (GoodsDetailsAttributeResponse.SameGoodsListBean sameGoodsInfo : goodsList) {
                if (sameGoodsInfo != null &&
                        sameGoodsInfo.size.equalsIgnoreCase(selectedSize) &&
                        sameGoodsInfo.color.equalsIgnoreCase(selectedColor)) {
                    // Matching uses the selectedSize and selectedColor arguments, so clearing
                    // isSelected in step 5 does not change which goods_id comes back. The case
                    // order is the same as in updateStockAndFindGoods.
                    return sameGoodsInfo.goods_id;
                }
                if (sameGoodsInfo != null &&
                        StringUtils.isListEmpty(colorList) &&
                        sameGoodsInfo.size.equalsIgnoreCase(selectedSize)) {
                    return sameGoodsInfo.goods_id;
                }
                if (sameGoodsInfo != null &&
                        StringUtils.isListEmpty(sizeList) &&
                        sameGoodsInfo.color.equalsIgnoreCase(selectedColor)) {
                    return sameGoodsInfo.goods_id;
                }
                if (sameGoodsInfo != null &&
                        StringUtils.isListEmpty(colorList) &&
                        StringUtils.isListEmpty(sizeList)) {
                    return sameGoodsInfo.goods_id;
                }
            }
        }
        
        // No variant fits the selection, so the empty string is returned.
        return "";
    }
    
    /**
     * 根据映射尺码更新库存状态并查找匹配的商品 ID。
     * 
     * <p>每个 SizeMappingBean 包含 content 列表，按每个 content 项的 realSize
     * 更新库存状态和查找商品。
     * 
     * @param selectedRealSize 选中的尺码值（realSize）
     * @param selectedColor 选中的颜色值
     * @param colorList 颜色列表
     * @param goodsList 商品列表
     * @param mappingList 映射尺码列表
     * @return 匹配的商品 ID，如果没有匹配则返回空字符串
     */
    public static String updateMappedStockAndFindGoodsId(
            String selectedRealSize,
            String selectedColor,
            List<GoodsDetailsAttributeResponse.ColorListBean> colorList,
            List<GoodsDetailsAttributeResponse.SameGoodsListBean> goodsList,
            List<GoodsDetailsAttributeResponse.SizeMappingBean> mappingList) {
        
        // As in the other update methods, an empty variant list leaves every bean untouched.
        if (StringUtils.isListEmpty(goodsList)) {
            return "";
        }

        // 1. 更新映射尺码选中状态和库存
        if (!StringUtils.isListEmpty(mappingList)) {
            // selectedRealSize gets no blank check; a null value leaves every entry deselected.
            // Mapping beans must be non-null. Every content entry with that realSize
            // is selected in every mapping bean, so one size can be selected in several mappings
            // at once.
            for (GoodsDetailsAttributeResponse.SizeMappingBean mappingBean : mappingList) {
                if (!StringUtils.isListEmpty(mappingBean.content)) {
                    for (GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO contentDTO : mappingBean.content) {
                        // Unlike the size step of the other methods, this reset runs even when no
                        // size is selected, so every content entry starts out of stock.
                        contentDTO.isOutOfStock = true;
                        if (selectedRealSize != null && selectedRealSize.equalsIgnoreCase(contentDTO.realSize)) {
                            contentDTO.isSelected = true;
                        } else {
                            contentDTO.isSelected = false;
                        }
                    }
                }
            }
        }

        // 2. 更新颜色选中状态和库存
        if (!StringUtils.isBlank(selectedColor) && !StringUtils.isListEmpty(colorList)) {
            for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                colorInfo.isOutOfStock = true;
                if (selectedColor.equalsIgnoreCase(colorInfo.attr_value)) {
                    colorInfo.isSelected = true;
                } else {
                    colorInfo.isSelected = false;
                }
            }
        }

        // 3. 根据已选择的映射尺码更新颜色库存
        if (!StringUtils.isListEmpty(mappingList)) {
            for (GoodsDetailsAttributeResponse.SizeMappingBean mappingBean : mappingList) {
                // A mapping bean without content is skipped, as in step 1.
                if (StringUtils.isListEmpty(mappingBean.content)) continue;
                for (GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO contentDTO : mappingBean.content) {
                    // colorList is tested with isListEmpty here, rather than by calling size() on
                    // it as the other methods do.
                    if (StringUtils.isListEmpty(colorList)) {
                        // 没有颜色选项的情况
                        for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                            // contentDTO.realSize must be non-null. If several variants share that
                            // size, the last one in goodsList decides the flag.
                            if (contentDTO.realSize.equalsIgnoreCase(goodsInfo.size)) {
                                contentDTO.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                            }
                        }
                    } else {
                        // 有颜色选项的情况
                        if (contentDTO.isSelected) {
                            // Only selected content entries recompute color stock. Because step 1
                            // can select the same realSize in several mapping beans, the colors
                            // may be recomputed more than once, each time from the same variants
                            // and with the same result.
                            for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                                if (contentDTO.realSize.equalsIgnoreCase(goodsInfo.size)) {
                                    for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                                        if (goodsInfo.color.equalsIgnoreCase(colorInfo.attr_value)) {
                                            colorInfo.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // 4. 根据已选择的颜色更新映射尺码库存
        if (!StringUtils.isListEmpty(colorList)) {
            for (GoodsDetailsAttributeResponse.ColorListBean colorInfo : colorList) {
                if (StringUtils.isListEmpty(mappingList)) {
                    for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                        if (colorInfo.attr_value.equalsIgnoreCase(goodsInfo.color)) {
                            // With no mapping list, each color is decided by its own variants; the
                            // last variant with that color sets the flag.
                            colorInfo.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                        }
                    }
                } else {
                    if (colorInfo.isSelected) {
                        for (GoodsDetailsAttributeResponse.SameGoodsListBean goodsInfo : goodsList) {
                            if (colorInfo.attr_value.equalsIgnoreCase(goodsInfo.color)) {
                                if (StringUtils.isListEmpty(mappingList)) {
                                    colorInfo.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                                }
                                // Every content entry in every mapping bean whose realSize appears
                                // in a variant of the selected color is updated. Copies of one
                                // realSize across beans therefore end up with the same flag.
                                // Content entries not paired with that color keep the flag from
                                // step 1.
                                for (GoodsDetailsAttributeResponse.SizeMappingBean mappingBean : mappingList) {
                                    if (StringUtils.isListEmpty(mappingBean.content)) continue;
                                    for (GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO contentDTO : mappingBean.content) {
                                        if (goodsInfo.size.equalsIgnoreCase(contentDTO.realSize)) {
                                            contentDTO.isOutOfStock = (goodsInfo.goods_number == 0 || goodsInfo.is_on_sale == 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 5. 查找匹配的商品 ID
        if (!StringUtils.isListEmpty(goodsList)) {
            for (GoodsDetailsAttributeResponse.SameGoodsListBean sameGoodsInfo : goodsList) {
                // selectedRealSize is compared with the variant's size, so mapped realSize values
                // must use the same spelling as the variants' size, apart from case.
                if (sameGoodsInfo != null &&
                        sameGoodsInfo.size.equalsIgnoreCase(selectedRealSize) &&
                        sameGoodsInfo.color.equalsIgnoreCase(selectedColor)) {
                    return sameGoodsInfo.goods_id;
                }
                if (sameGoodsInfo != null &&
                        StringUtils.isListEmpty(colorList) &&
                        sameGoodsInfo.size.equalsIgnoreCase(selectedRealSize)) {
                    return sameGoodsInfo.goods_id;
                }
                if (sameGoodsInfo != null &&
                        StringUtils.isListEmpty(mappingList) &&
                        sameGoodsInfo.color.equalsIgnoreCase(selectedColor)) {
                    // The color-only case applies when there is no mapping list, taking the place
                    // of the plain sizeList check in the other methods.
                    return sameGoodsInfo.goods_id;
                }
                if (sameGoodsInfo != null &&
                        StringUtils.isListEmpty(colorList) &&
                        StringUtils.isListEmpty(mappingList)) {
                    return sameGoodsInfo.goods_id;
                }
            }
        }
        
        // No variant fits the selection, so the empty string is returned.
        return "";
    }
}

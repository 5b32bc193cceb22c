/*
 * Static helpers with no shared state. They find a RecyclerView's first visible position, check
 * time windows given in epoch seconds, round scores to halves, and turn numbers inside <money>
 * tags into formatted prices.
 */
package app.util2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.session.CurrencyManager;
import app.util.ValidatorUtils;

public final class CommonUtils {


    // 第一条目
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        // Linear and grid managers answer directly, and a staggered grid takes the smallest
        // first-visible position over all spans. Any other manager falls back to the last item
        // index.
        int position;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            position = minValue(staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions));
        } else {
            position = layoutManager.getItemCount() - 1;
        }

        return position;
    }


    /**
     * Returns Integer.MAX_VALUE for an empty array; a span with nothing visible reports -1, which
     * then becomes the minimum.
     */
    public static int minValue(int[] datas) {
        int max = Integer.MAX_VALUE;
        for (int value : datas) {
            max = Math.min(max, value);
        }
        return max;
    }


    /**
     * Both bounds are in seconds and converted to milliseconds; the window is open, so equality
     * with either end gives false.
     */
    public static boolean isInTimeRange(long beginTime, long finishTime) {
        long ct = System.currentTimeMillis();
        return (((beginTime * 1000 < ct) && (finishTime * 1000 > ct)));
    }



    /**
     * Same window as isInTimeRange, and status must also be 2 or 3.
     */
    public static boolean isOngoing(long beginTime, long finishTime, int status) {
        long ct = System.currentTimeMillis();
        return (((beginTime * 1000 < ct) && (finishTime * 1000 > ct)) && (status == 3 || status == 2));

    }

    /**
     * Fractions above .5 round up, and any other positive fraction becomes .5: 3.2 and 3.5 give
     * 3.5, 3.7 gives 4.0, 3.0 stays 3. A null grade gives 0, and a non-numeric one throws
     * NumberFormatException. Negatives have no positive fraction and truncate toward zero, so -1.2
     * gives -1.
     */
    public static float roundToHalf(String grade){
        if(grade==null) return 0;

        double score=Double.parseDouble(grade);

        int temp= (int) score;

        double flag=score-temp;

        if(flag>0.5){
            return  (float) Math.ceil(score);
        }else if(flag>0 && flag<=0.5){
            return (float) (temp+0.5);
        }else{
            return temp;
        }
    }




    // 将 <money>...</money> 标签中的数字格式化为货币金额

    public static String formatMoneyText(String text) {
        if (StringUtils.isBlank(text))
            return "";

        try {
            // Each piece after a split on the opening tag starts with that tag's content: "Pay
            // <money>12.5</money> now" gives "Pay " and "12.5</money> now".
            String[] contents = text.split("<money>");
            int i = 0;
            while (i < contents.length) {
                System.out.println(contents[i]);
                if (contents[i].indexOf("</money>") != -1) {
                    String moneyStr = contents[i].substring(0, contents[i].indexOf("</money>"));
                    // Only decimal content is replaced by the formatted price; other content stays
                    // as text, and its closing tag disappears in the final replaceAll.
                    if (ValidatorUtils.isDecimal(moneyStr)) {
                        contents[i] = CurrencyManager.getInstance().formatPrice(UnitUtils.toDouble(moneyStr,0.0),true)
                                + contents[i].substring(contents[i].indexOf("</money>"));
                    }
                }
                i++;
            }

            StringBuffer result = new StringBuffer();
            i = 0;
            while (i < contents.length) {
                result.append(contents[i]);
                i++;
            }
            return result.toString().replaceAll("</money>", "");
        } catch (Exception e) {
            // Any failure, for example from the price formatter, returns an empty string rather
            // than the input.
            e.printStackTrace();
        }
        return "";
    }
}

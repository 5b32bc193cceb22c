/*
 * Plays an animation that carries flyView from its own centre to the centre of buyLayout. It fades
 * in and shrinks first, then moves with linear horizontal and accelerating vertical motion, which
 * traces a curve. Positions are read in window coordinates when playFlyAnimation runs, so all
 * three views must already be laid out. The set built there is kept in animationSet so cancel can
 * stop it, and cancel also asks buyLayout to stop its own animation.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.jalravel.soulmia.view.widget.BuyLayout;

public class BuyFlyAnimation {

    public View anchorView;
    public BuyLayout buyLayout;
    public View flyView;
    public AnimationSet animationSet;

    public BuyFlyAnimation(Context context,View anchorView,BuyLayout buyLayout,View flyView){
        this.anchorView=anchorView;
        this.buyLayout=buyLayout;
        this.flyView=flyView;

    }

    public interface StartCallback{
        void onStart();
    }



    /**
     * Each field is null-checked, so this can run before playFlyAnimation has built a set.
     */
    public void cancel(){
       if(flyView!=null){
           flyView.clearAnimation();//清除动画，所有动画效果都不显示
       }
        if(animationSet!=null){
            animationSet.cancel();
        }
        if(buyLayout!=null){
            buyLayout.cancelAnimation();
        }
    }

    public void playFlyAnimation(final StartCallback callback){
        int[] anchorViewWindowLocation=new int[2];
        anchorView.getLocationInWindow(anchorViewWindowLocation);
        int[] flyViewLocation=new int[2];// 保留点移动轨迹图片X,Y坐标
        flyView.getLocationInWindow(flyViewLocation);

        int[] storeViewWindowLocation=new int[2];
        buyLayout.getLocationInWindow(storeViewWindowLocation);


        // The anchor coordinates cancel out in endX-startX and endY-startY, so the move is centre
        // to centre. flyView at x=100 and 40 wide gives 120, and buyLayout at x=600 and 80 wide
        // gives 640, both before subtracting the anchor, for a shift of 520.
        float startX=flyViewLocation[0]-anchorViewWindowLocation[0]+flyView.getWidth()/2;
        float startY= flyViewLocation[1]-anchorViewWindowLocation[1]+flyView.getHeight()/2;
        float endX=storeViewWindowLocation[0]-anchorViewWindowLocation[0]+buyLayout.getWidth()/2;
        float endY=storeViewWindowLocation[1]-anchorViewWindowLocation[1]+buyLayout.getHeight()/2;


        AlphaAnimation alphaAnimation=new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setDuration(280);
        //保留动画起始位置，大小
        ScaleAnimation scaleAnimation=new ScaleAnimation(1.0f,0.15f,1.0f,0.15f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);

        //水平方向的动画
        TranslateAnimation translateX=new TranslateAnimation(0,endX-startX,0,0);
        // The moves start at 300 ms, after the 280 ms fade-in and 300 ms shrink, and end at 700
        // ms.
        translateX.setStartOffset(300);//延迟加载
        translateX.setDuration(400);//水平和垂直运动方式不同，所以需要分开设置动画
        translateX.setInterpolator(new LinearInterpolator());


        //垂直方向的动画
        TranslateAnimation translateY=new TranslateAnimation(0,0,0,endY-startY);
        translateY.setStartOffset(300);//延迟加载
        translateY.setDuration(400);//水平和垂直运动方式不同，所以需要分开设置动画
        //速率 先慢后快
        translateY.setInterpolator(new AccelerateInterpolator());


        //缩小粒子
        ScaleAnimation disAnim=new ScaleAnimation(1f,0.5f,1f,0.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // This second shrink runs from 0 to 400 ms alongside the first; scales in a set multiply,
        // so the view ends at 0.15 x 0.5 = 0.075 of its size.
        disAnim.setDuration(400);

         // false keeps each child's own interpolator; one shared interpolator would put both moves
         // on the same curve and give a straight path.
         animationSet=new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(disAnim);
        animationSet.addAnimation(translateX);
        animationSet.addAnimation(translateY);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                flyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flyView.setVisibility(View.GONE);//还原
                flyView.clearAnimation();
                animationSet.cancel();
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The callback runs synchronously, before the animation is started.
        callback.onStart();//动画开始回调方法
        // Without fill-after the view returns to its original place when the set ends, already
        // hidden by onAnimationEnd.
        animationSet.setFillAfter(false);
        flyView.startAnimation(animationSet);
    }
}

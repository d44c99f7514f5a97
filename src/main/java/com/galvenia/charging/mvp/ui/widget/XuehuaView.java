/*
 * Fills a RelativeLayout with 30 copies of one image. Each copy gets a random opacity, a random
 * square size and its own endlessly repeating translate animation. All this runs once, in init,
 * which every constructor calls.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvenia.charging.R;

import java.util.Random;

public class XuehuaView extends RelativeLayout {
    public XuehuaView(Context context) {
        super(context);
        init();
    }

    public XuehuaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XuehuaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        for (int i=0;i<30;i++){
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.mipmap.ic_jiangwen);
            imageView.setAlpha(getFloatRandom(0,1));
            // With 30 and 100, nextInt(100) gives 0 to 99, mod 71 gives 0 to 70, and adding 30
            // gives a side of 30 to 100 pixels.
            int intRandom = getIntRandom(30, 100);
            LayoutParams layoutParams = new LayoutParams(intRandom, intRandom);
            // No layout rules are set, so every image starts at the top-left corner.
            addView(imageView,layoutParams);
            // Offsets are fractions of each image's own size. X and Y start at random points in
            // [0, 1) and end at 0.5, so a 100-pixel image moves at most 50 pixels per axis.
            Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, getFloatRandom(0,1),Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,getFloatRandom(0,1),Animation.RELATIVE_TO_SELF,0.5f);
            translateAnimation.setDuration(getIntRandom(300,5000));
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setFillAfter(true);
            imageView.startAnimation(translateAnimation);
        }
    }

    public int getIntRandom(int min,int max){
        Random random = new Random();
        return random.nextInt(max)%(max-min+1) + min;
    }

    public float getFloatRandom(float min,float max){
        Random random = new Random();
        // nextFloat lies in [0, 1), so the result lies in [min, max).
        return min + ((max - min) * random.nextFloat());
    }
}

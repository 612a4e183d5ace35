/*
 * Draws a three-part background from top, middle and bottom drawables, each in its own child
 * layout, and lays them out to fill the view while keeping the drawables' proportions. The
 * constructor records each drawable's intrinsic size, and onLayout uses those sizes to split the
 * height between the three parts. Optional main and top views are then laid out over the full
 * area.
 */
package realmax.core.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

public class RealMaxStretchView extends RelativeLayout {

    private float topHeight, topWidth;

    private float middleHeight;

    private float bottomHeight;

    private RelativeLayout topBackground = new RelativeLayout(getContext());
    private RelativeLayout middleBackground = new RelativeLayout(getContext());
    private RelativeLayout bottomBackground = new RelativeLayout(getContext());

    private View mainView;
    private View topView;
	
	public RealMaxStretchView(Context context, int topResId, int middleResId, int bottomResId) {
        super(context);
        // The backgrounds are added first, so views added later through setMainView and setTopView
        // are drawn above them.
        addView(topBackground);
        addView(middleBackground);
        addView(bottomBackground); 

        Drawable topDrawable = getResources().getDrawable(topResId);
        topBackground.setBackgroundResource(topResId);
        topHeight = topDrawable.getIntrinsicHeight();
        topWidth = topDrawable.getIntrinsicWidth();

        Drawable middleDrawable = getResources().getDrawable(middleResId);
        middleBackground.setBackgroundResource(middleResId);
        middleHeight = middleDrawable.getIntrinsicHeight();

        Drawable bottomDrawable = getResources().getDrawable(bottomResId);
        bottomBackground.setBackgroundResource(bottomResId);
        bottomHeight = bottomDrawable.getIntrinsicHeight();
	}

	public void setMainView(View mainView)
	{
		this.mainView=mainView;
        addView(mainView);
	}

	
	public void setTopView(View topView)
	{

		this.topView=topView;

		addView(topView);
	}
	
	
	
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float width = right - left;
        float height = bottom - top;
        float topAndMiddleHeight = topHeight + middleHeight;
        float totalHeight = topAndMiddleHeight + bottomHeight;
        float topResultHeight, middleResultHeight;
        // if the view is taller than the images' aspect ratio, scale top and bottom by width and stretch the middle
        if (height/width > totalHeight/topWidth) {
            // Example: top 100, middle 50, bottom 100 and topWidth 200 give an image ratio of
            // 1.25; a 400x1000 view (ratio 2.5) scales top and bottom to 200 each and stretches
            // the middle to 600.
            topResultHeight = topHeight / topWidth * width;
            middleResultHeight = height - topResultHeight - bottomHeight/topWidth*width;
            // In this branch the scaled top and bottom can together exceed the height, and the
            // middle then collapses to zero.
            if (middleResultHeight < 0) middleResultHeight = 0;
        } else {
            // use the ratio of top, middle, bottom images as reference to calculate the position
            topResultHeight = height * (topHeight/totalHeight);
            // With the same images, a 400x400 view (ratio 1.0) splits 400 in the ratio 100:50:100,
            // giving top 160 and middle 80; the bottom layout below takes the remaining 160.
            middleResultHeight = (middleHeight/totalHeight) * height;
        }
        topBackground.layout(0, 0, (int)width, (int)topResultHeight);
        middleBackground.layout(0, (int)topResultHeight, (int)width, (int)topResultHeight + (int)middleResultHeight);
        bottomBackground.layout(0, (int)topResultHeight + (int)middleResultHeight, (int)width, (int)height);

        if (mainView != null) {
            mainView.layout(0, 0, (int)width, (int)height);
        }

        if (topView != null) {
        	topView.layout(0, 0, (int) width, (int)height);
        }
    }

}

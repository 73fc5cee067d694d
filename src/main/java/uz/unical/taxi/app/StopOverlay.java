/*
 * Draws a list of map stops on an osmdroid map as filled circles with a stroked outline,
 * projecting each GeoPoint to screen pixels on every draw. The fill uses the theme's primary color
 * and the outline uses the material secondary attribute color; both are set once in the
 * constructor. Callers replace the stop list through setStops. Every stop except the last gets a
 * 5dp radius, and the last gets 10dp.
 */
package uz.unical.taxi.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.TypedValue;

import com.ailnor.core.Theme;
import com.ailnor.core.UtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

import uz.unical.core.utils.View_ktxKt;

public class StopOverlay extends Overlay {

    private Paint mCirclePaint;
    private Paint outlineCirclePaint;
    /**
     * Reused for every projection in draw so no Point is allocated per stop per frame; each
     * toPixels call overwrites it.
     */
    private final Point mDrawPixel = new Point();

    /**
     * Starts as an empty list and must not be null when draw runs, because draw calls isEmpty on
     * it.
     */
    private List<GeoPoint> stops;
    private Context context;

    public StopOverlay(Context context) {
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stops = new ArrayList<>();
        this.context=context;
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Theme.INSTANCE.getColorPrimary());
        outlineCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlineCirclePaint.setStyle(Paint.Style.STROKE);
        outlineCirclePaint.setStrokeWidth(UtilsKt.dp(3));
        // The 3dp stroke is centred on the circle edge, so half of it lies outside the radius.
        outlineCirclePaint.setColor(View_ktxKt.getColorFromAttr(context, com.google.android.material.R.attr.colorSecondary, new TypedValue(), true));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach(MapView mapView) {
        mCirclePaint = null;
        super.onDetach(mapView);
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list appear on the next
     * draw.
     */
    public void setStops(List<GeoPoint> stops) {
        this.stops = stops;
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        // This check guards the get(size - 1) below. With a single stop the loop runs zero times
        // and only the large circle is drawn.
        if (!stops.isEmpty()) {
            // Example: with 3 stops, i takes the values 0 and 1, leaving index 2 for the larger
            // marker.
            for (int i = 0; i < stops.size() - 1; i++) {
                projection.toPixels(stops.get(i), mDrawPixel);
                // The fill is drawn before the outline so the stroke stays visible on top.
                canvas.drawCircle(mDrawPixel.x, mDrawPixel.y, UtilsKt.dp(5), mCirclePaint);
                canvas.drawCircle(mDrawPixel.x, mDrawPixel.y, UtilsKt.dp(5), outlineCirclePaint);
            }
            // The last stop is drawn larger
            projection.toPixels(stops.get(stops.size() - 1), mDrawPixel);
            canvas.drawCircle(mDrawPixel.x, mDrawPixel.y, UtilsKt.dp(10), mCirclePaint);
            canvas.drawCircle(mDrawPixel.x, mDrawPixel.y, UtilsKt.dp(10), outlineCirclePaint);

        }
    }
}

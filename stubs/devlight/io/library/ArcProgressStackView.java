// Stand-in for the devlight ArcProgressStackView library: not the real library.
package devlight.io.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one ring per model, outermost first: a full track in the model's background colour and,
 * over it, a clockwise arc from the top whose sweep is progress / 100 * 360 degrees.
 */
public class ArcProgressStackView extends View {

    private final List<Model> models = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgressStackView(Context context) {
        this(context, null);
    }

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    /** Replaces the models with a copy of the given list and redraws. */
    public void setModels(List<Model> newModels) {
        models.clear();
        if (newModels != null) {
            models.addAll(newModels);
        }
        invalidate();
    }

    /** The live list of models: changes made to a model show after {@link #animateProgress()}. */
    public List<Model> getModels() {
        return models;
    }

    /** Redraws with the models' current values. */
    public void animateProgress() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = models.size();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (count == 0 || size <= 0) {
            return;
        }
        // Each ring takes a stroke plus a fifth of a stroke as gap; all rings fill at most a
        // third of the radius, and one ring alone is a tenth of the size thick.
        float stroke = Math.min(size / 10F, (size / 2F) / 3F / (count * 1.2F));
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + width / 2F;
        float cy = getPaddingTop() + height / 2F;
        for (int i = 0; i < count; i++) {
            Model model = models.get(i);
            float radius = size / 2F - stroke / 2F - i * stroke * 1.2F;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(model.backgroundColor);
            canvas.drawArc(oval, 0F, 360F, false, paint);
            paint.setColor(model.color);
            canvas.drawArc(oval, -90F, model.progress / 100F * 360F, false, paint);
        }
    }

    /** One ring: a progress from 0 to 100, the arc colour and the track colour; the title is not drawn. */
    public static class Model {

        private float progress;
        private int color;
        private final int backgroundColor;

        public Model(String title, float progress, int color, int backgroundColor) {
            this.color = color;
            this.backgroundColor = backgroundColor;
            setProgress(progress);
        }

        /** Sets the progress, clamped to 0..100. */
        public void setProgress(float progress) {
            this.progress = Math.max(0F, Math.min(100F, progress));
        }

        /** Sets the colour of the progress arc. */
        public void setColor(int color) {
            this.color = color;
        }
    }
}

/*
 * Draws an approximate PNG of an activity by walking its decor view tree depth-first with
 * java.awt. write creates a white image the size of the decor view, loads a CJK-capable TrueType
 * font, and hands both to paint. paint visits each visible, non-empty view in child order, so
 * children and later siblings cover earlier ones. Each view may add a background fill, a centred
 * box for an ImageView's drawable, its text or hint, and, for a MapView, markers projected from
 * the camera. The single Graphics2D keeps whatever colour, font and clip the last step set.
 */
package com.vellalor.client;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * A PNG of an activity's window, painted with java.awt from its views, since Robolectric's legacy
 * graphics keep no pixels and its native graphics have no Linux Arm build: colour backgrounds,
 * texts in their colours and sizes, images as grey boxes, and the markers of the AMap stand-in's
 * maps where the camera puts them (the own position blue, a driver green with its name).
 */
final class Screenshot {
    /**
     * Shared by every paint step; each step sets its own colour or font before drawing.
     */
    private final Graphics2D g;
    private final Font font;

    private Screenshot(Graphics2D g, Font font) {
        this.g = g;
        this.font = font;
    }

    static void write(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes BufferedImage
        // throw IllegalArgumentException.
        BufferedImage image = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        // White base, so areas with no colour background stay white.
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // Loaded from the classpath root. createFont returns a 1-point font, so text and markers
        // derive the sizes they need from it.
        try (InputStream cjk = Screenshot.class.getResourceAsStream("/fonts/DroidSansFallback.ttf")) {
            new Screenshot(g, Font.createFont(Font.TRUETYPE_FONT, cjk)).paint(root);
        }
        // Creates the missing directories so ImageIO can write into a fresh build directory.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    private void paint(View view) {
        // Returning here skips the whole subtree, so a hidden or zero-sized parent hides all its
        // children.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        // Window coordinates match image coordinates, because the image is sized from the decor
        // view.
        view.getLocationInWindow(at);
        Integer background = colour(view.getBackground());
        if (background != null) {
            // hasAlpha true keeps the ARGB alpha, so translucent backgrounds blend over what is
            // already painted.
            g.setColor(new Color(background, true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (image != null) {
            Integer colour = colour(image);
            // The box takes the drawable's intrinsic size, capped by the content area. For
            // example, a 48 px icon in a 40 px view with 4 px padding on each side gets 32 px. A
            // drawable without an intrinsic size (-1) gives a negative size, and nothing is drawn.
            int w = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(), image.getIntrinsicWidth());
            int h = Math.min(view.getHeight() - view.getPaddingTop() - view.getPaddingBottom(), image.getIntrinsicHeight());
            // Solid-colour drawables keep their colour; any other image becomes a translucent grey
            // box.
            g.setColor(colour != null ? new Color(colour, true) : new Color(0x60808080, true));
            // Centred in the view's full bounds, with corners rounded by a quarter of each side.
            g.fillRoundRect(at[0] + (view.getWidth() - w) / 2, at[1] + (view.getHeight() - h) / 2, w, h, w / 4, h / 4);
        }
        if (view instanceof TextView) {
            text((TextView) view, at[0], at[1]);
        }
        if (view instanceof MapView) {
            // Clipping to the map's bounds keeps off-map markers from painting over neighbouring
            // views; the clip is cleared afterwards.
            g.setClip(at[0], at[1], view.getWidth(), view.getHeight());
            markers((MapView) view, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
            g.setClip(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                paint(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Resolves a drawable to one ARGB int. Containers such as state lists are followed to their
     * current child, recursively. Colour and gradient drawables give their fill colour. Anything
     * else, including null, gives null, which means no fill.
     */
    private static Integer colour(Drawable drawable) {
        if (drawable instanceof DrawableContainer) {
            return colour(drawable.getCurrent());
        }
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            // The ColorStateList's default colour is used, whatever the view's state.
            return ((GradientDrawable) drawable).getColor().getDefaultColor();
        }
        return null;
    }

    private void text(TextView view, int x, int y) {
        // Empty text falls back to the hint, which is drawn in the hint colour.
        boolean hint = view.getText().length() == 0;
        String text = String.valueOf(hint ? view.getHint() : view.getText());
        // String.valueOf of a null hint yields "null", which is skipped like empty text.
        if (text.equals("null") || text.isEmpty()) {
            return;
        }
        g.setColor(new Color(hint ? view.getCurrentHintTextColor() : view.getCurrentTextColor(), true));
        // getTextSize is in pixels and is used directly as the awt font size.
        g.setFont(font.deriveFont(view.getTextSize()));
        FontMetrics metrics = g.getFontMetrics();
        String[] lines = text.split("\n");
        // Lines break only at explicit newlines. Nothing wraps to this width, so long lines run
        // past the view.
        int inner = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        int top = y + view.getTotalPaddingTop();
        int height = view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
        int gravity = view.getGravity();
        // Only CENTER_VERTICAL moves the block down; every other vertical gravity draws from the
        // top padding. For example, a height of 100 with two 20 px lines moves top down by 30.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            top += (height - lines.length * metrics.getHeight()) / 2;
        }
        for (String line : lines) {
            int left = x + view.getTotalPaddingLeft();
            int free = inner - metrics.stringWidth(line);
            // free is negative when a line is wider than the content, so centred or right-aligned
            // text then starts left of the padding.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                left += free / 2;
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                left += free;
            }
            // Advancing by one line height before drawing puts the baseline one descent above the
            // bottom of that line.
            top += metrics.getHeight();
            g.drawString(line, left, top - metrics.getDescent());
        }
    }

    /** Web Mercator at the camera's zoom, 256 dp a world at zoom 0. */
    private void markers(MapView view, int cx, int cy) {
        CameraPosition camera = view.getMap().getCameraPosition();
        float density = view.getResources().getDisplayMetrics().density;
        // The marker radius is 8 dp in pixels, so at xhdpi density 2 it is 16 px.
        int r = (int) (8 * density);
        g.setFont(font.deriveFont(12 * density));
        // Pixels per whole world width. At zoom 15 and density 2 that is 256 × 32768 × 2 =
        // 16,777,216 px.
        double scale = 256 * Math.pow(2, camera.zoom) * density;
        for (Marker marker : view.getMap().getMapScreenMarkers()) {
            // Longitude maps linearly. A marker 0.001° east of the target lands 0.001 / 360 ×
            // 16,777,216 ≈ 46 px right of centre.
            int x = cx + (int) ((marker.getPosition().longitude - camera.target.longitude) / 360 * scale);
            // Latitude goes through the Mercator function, whose span over the world is 2π. The
            // result is subtracted because screen y grows downward.
            int y = cy - (int) ((mercator(marker.getPosition().latitude) - mercator(camera.target.latitude)) / (2 * Math.PI) * scale);
            // A titled marker is drawn as a driver: green, with the name field of its JSON title
            // printed to the right of the dot.
            boolean driver = marker.getTitle() != null;
            g.setColor(driver ? new Color(0x36b3a2) : new Color(0x3b7ddd));
            g.fillOval(x - r, y - r, 2 * r, 2 * r);
            g.setColor(Color.WHITE);
            g.drawOval(x - r, y - r, 2 * r, 2 * r);
            if (driver) {
                g.setColor(Color.DARK_GRAY);
                g.drawString(JSON.parseObject(marker.getTitle()).getString("name"), x + 3 * r / 2, y + r / 2);
            }
        }
    }

    private static double mercator(double latitude) {
        // ln(tan(π/4 + φ/2)): zero at the equator, growing without bound toward the poles.
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}

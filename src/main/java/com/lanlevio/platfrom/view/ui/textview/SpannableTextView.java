/*
 * addSlice only queues a slice; nothing on screen changes until display rebuilds the whole text
 * from the list, so slices added later need another display call.
 */
package com.lanlevio.platfrom.view.ui.textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView built from Slices: each in its colour, the ones with a click as links.
 */
public class SpannableTextView extends TextView {
    /**
     * Never cleared, so each display renders every slice added so far, rebuilding the text from
     * scratch.
     */
    private final List<Slice> slices = new ArrayList<>();

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(Slice slice) {
        slices.add(slice);
    }

    public void display() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (final Slice slice : slices) {
            // start is the length before appending, so each span covers exactly its slice; e.g.
            // "ab" then "cde" give spans [0,2) and [2,5).
            int start = text.length();
            text.append(slice.text);
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text later inserted at its
            // edges.
            text.setSpan(new ForegroundColorSpan(slice.textColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (slice.onTextClick != null) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        slice.onTextClick.onTextClick(widget, slice);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The default link drawing sets the link colour and underline; setting the
                        // colour again keeps the slice's own colour while the underline stays.
                        super.updateDrawState(ds);
                        ds.setColor(slice.textColor);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

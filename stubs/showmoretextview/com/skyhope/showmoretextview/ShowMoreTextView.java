// Stand-in for the ShowMoreTextView library, which no registry here serves: a TextView that shows its text cut to a
// number of lines followed by a "show more" word, and, once tapped, the whole text followed by a "show less" word.
package com.skyhope.showmoretextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowMoreTextView extends TextView {
    private CharSequence fullText;
    private int showingLine = 1;
    private String showMoreText = "Show more", showLessText = "Show less";
    private int showMoreColor = Color.BLUE, showLessColor = Color.BLUE;
    private boolean expanded, updating;

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            render();
        });
    }

    public void setShowingLine(int lines) { showingLine = lines; render(); }

    public void addShowMoreText(String text) { showMoreText = text; render(); }

    public void addShowLessText(String text) { showLessText = text; render(); }

    public void setShowMoreColor(int color) { showMoreColor = color; render(); }

    public void setShowLessTextColor(int color) { showLessColor = color; render(); }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (!updating) {
            fullText = text;
            expanded = false;
            render();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) post(this::render);
    }

    private void render() {
        int width = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
        if (fullText == null || width <= 0) return;
        StaticLayout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= showingLine) return;
        SpannableStringBuilder shown = new SpannableStringBuilder();
        if (expanded) {
            shown.append(fullText).append(' ');
            append(shown, showLessText, showLessColor);
        } else {
            int end = Math.max(0, layout.getLineEnd(showingLine - 1) - showMoreText.length() - 4);
            shown.append(fullText.subSequence(0, end)).append("... ");
            append(shown, showMoreText, showMoreColor);
        }
        updating = true;
        super.setText(shown, BufferType.SPANNABLE);
        updating = false;
    }

    private static void append(SpannableStringBuilder text, String word, int color) {
        int start = text.length();
        text.append(word);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

// Stand-in for AndEngine's Text (not served by any registry): its size is the text measured with the font's Paint (widest line by line count), redone on setText.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {

    private final Font mFont;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        this.mFont = pFont;
        setText(pText);
    }

    public CharSequence getText() {
        return this.mText;
    }

    /**
     * No length check; AndEngine's Text throws when new text exceeds the character count it was
     * built with.
     */
    public void setText(final CharSequence pText) {
        this.mText = pText;
        final String[] lines = pText.toString().split("\n", -1);
        float width = 0;
        for (final String line : lines) {
            width = Math.max(width, this.mFont.measureText(line));
        }
        setSize(width, lines.length * this.mFont.getLineHeight());
    }
}

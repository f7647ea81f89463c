// Stand-in for AndEngine's MoveModifier, GLES2 argument order (not served by any registry): (duration, fromX, toX, fromY, toY).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {

    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
        this(pDuration, pFromX, pToX, pFromY, pToY, null);
    }

    public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener);
        this.mFromX = pFromX;
        this.mToX = pToX;
        this.mFromY = pFromY;
        this.mToY = pToY;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity, final float pPercentageDone) {
        pEntity.setPosition(getValue(this.mFromX, this.mToX, pPercentageDone), getValue(this.mFromY, this.mToY, pPercentageDone));
    }
}

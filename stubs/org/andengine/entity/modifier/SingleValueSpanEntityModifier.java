// Stand-in for AndEngine's SingleValueSpanEntityModifier (not served by any registry): one value from its start to its end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class SingleValueSpanEntityModifier extends EntityModifier {

    private final float mFromValue;
    private final float mToValue;

    protected SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener);
        this.mFromValue = pFromValue;
        this.mToValue = pToValue;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity, final float pPercentageDone) {
        onSetValue(pEntity, getValue(this.mFromValue, this.mToValue, pPercentageDone));
    }

    /**
     * Also sets the start value; AndEngine has a separate onSetInitialValue and passes the
     * percentage here.
     */
    protected abstract void onSetValue(IEntity pEntity, float pValue);
}

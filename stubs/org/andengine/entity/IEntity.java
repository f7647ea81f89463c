// Stand-in for AndEngine's IEntity (not served by any registry): the setters modifiers call; Entity is its only implementation.
package org.andengine.entity;

public interface IEntity {

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    void setRotation(float pRotation);

    void setScale(float pScaleX, float pScaleY);
}

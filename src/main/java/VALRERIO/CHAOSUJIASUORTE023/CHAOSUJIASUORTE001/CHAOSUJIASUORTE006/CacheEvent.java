/*
 * Serializable holder that pairs an AttackType with an int code, both kept in public fields with
 * plain accessors.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AttackType;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, which also works for the
 * enum field.
 */
public class CacheEvent implements Serializable {

    public AttackType type;
    public int code;

    public CacheEvent() {
    }

    public int getCode() {
        return code;
    }

    public AttackType getType() {
        return type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setType(AttackType type) {
        this.type = type;
    }
}

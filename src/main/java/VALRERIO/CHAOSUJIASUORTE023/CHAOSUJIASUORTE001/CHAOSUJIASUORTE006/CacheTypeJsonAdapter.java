/*
 * Gson adapter that writes an AttackType as its enum ordinal and reads an int back into the
 * constant at that position. Stored numbers depend on declaration order, so reordering or
 * inserting AttackType constants changes what existing JSON decodes to.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AttackType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 序列化、反序列化
 */
public class CacheTypeJsonAdapter implements JsonSerializer<AttackType>, JsonDeserializer<AttackType> {

    @Override
    public AttackType deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        int i = element.getAsInt();
        // An index at or past values().length yields null instead of throwing.
        return i < AttackType.values().length ? AttackType.values()[i] : null;
    }

    @Override
    public JsonElement serialize(AttackType attackType, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(attackType.ordinal());
    }
}

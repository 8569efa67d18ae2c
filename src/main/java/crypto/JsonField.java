package crypto;

import com.google.gson.FieldNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Names the json key of a config field. Read by Gson through {@link #NAMING}; a field without
 * it keeps its own name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    String value();

    /** Gson naming strategy that takes each field's key from its JsonField. */
    FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JsonField field = f.getAnnotation(JsonField.class);
            return field != null ? field.value() : f.getName();
        }
    };
}

/*
 * Builds a Gson that reads Widget and Effect fields polymorphically: each JSON object's "type"
 * string picks the concrete class from a fixed map, and Gson's ordinary reflection then reads that
 * class. Every getGson call builds fresh maps and a fresh Gson, so callers share nothing.
 */
package com.mitatix.shell_library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mitatix.shell_library.model.splash.BackgroundColorWidget;
import com.mitatix.shell_library.model.splash.BackgroundImageWidget;
import com.mitatix.shell_library.model.splash.Effect;
import com.mitatix.shell_library.model.splash.FadeInEffect;
import com.mitatix.shell_library.model.splash.ImageWidget;
import com.mitatix.shell_library.model.splash.SplashEffect;
import com.mitatix.shell_library.model.splash.VideoWidget;
import com.mitatix.shell_library.model.splash.Widget;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson for the server's JSON: each widget and effect is read as the subclass that its "type" names.
 */
public class JsonGsonFactory {

    public static Gson getGson() {
        // Keys must match the server's "type" strings exactly, case included, as HashMap lookups
        // do.
        Map<String, Class<? extends Widget>> widgets = new HashMap<String, Class<? extends Widget>>();
        widgets.put("image", ImageWidget.class);
        widgets.put("backgroundImage", BackgroundImageWidget.class);
        widgets.put("backgroundColor", BackgroundColorWidget.class);
        widgets.put("video", VideoWidget.class);
        Map<String, Class<? extends Effect>> effects = new HashMap<String, Class<? extends Effect>>();
        effects.put("fadeIn", FadeInEffect.class);
        effects.put("splash", SplashEffect.class);
        // registerTypeAdapter binds only the exact types Widget and Effect, not their subclasses,
        // which lets deserialize below hand the object back to the context without calling itself
        // again.
        return new GsonBuilder()
                .registerTypeAdapter(Widget.class, new TypeDeserializer<Widget>(widgets))
                .registerTypeAdapter(Effect.class, new TypeDeserializer<Effect>(effects))
                .create();
    }

    private static class TypeDeserializer<T> implements JsonDeserializer<T> {

        private final Map<String, Class<? extends T>> types;

        TypeDeserializer(Map<String, Class<? extends T>> types) {
            this.types = types;
        }

        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // getAsJsonObject throws IllegalStateException when the element isn't an object, for
            // example a bare string in a widget list.
            JsonElement type = json.getAsJsonObject().get("type");
            // An absent field and an unknown name such as {"type":"gif"} both give a null class
            // here.
            Class<? extends T> subclass = type == null ? null : types.get(type.getAsString());
            if (subclass == null) {
                // A missing field prints as null in the message.
                throw new JsonParseException(String.format("Unknown type %s in %s", type, json));
            }
            return context.deserialize(json, subclass);
        }
    }
}

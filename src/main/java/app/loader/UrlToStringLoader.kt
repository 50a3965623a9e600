package app.loader

import coil.request.Options
import okhttp3.HttpUrl

/**
 * A [ModelLoader] for handling [HttpUrl]s.
 */
internal class UrlToStringLoader : ModelLoader<HttpUrl, String> {
    /**
     * Never returns null, so every HttpUrl is accepted.
     */
    override fun load(model: HttpUrl, options: Options): String {
        return model.toString()
    }
}

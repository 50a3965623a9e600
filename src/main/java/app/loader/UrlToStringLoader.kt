package app.loader

import http.Url
import request.Options

/**
 * A [ModelLoader] for handling [Url]s.
 */
internal class UrlToStringLoader : ModelLoader<Url, String> {
    /**
     * Never returns null, so every Url is accepted.
     */
    override fun load(model: Url, options: Options): String {
        return model.toString()
    }
}

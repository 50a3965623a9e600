package app.loader

import coil.request.Options

/**
 * A helper interface for loading a model.
 *
 * @param T The type of model.
 * @param V The type of value used to fetch data for the model.
 */
public fun interface ModelLoader<T : Any, V : Any> {

    /**
     * Returns the value used for fetching the data belong to the model. Returns null if this
     * [ModelLoader] does not handle this particular data.
     */
    public fun load(model: T, options: Options): V?
}

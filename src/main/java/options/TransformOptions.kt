package options

/**
 * What a [image.BitmapTransformer] is given besides the bitmap; no transformer reads anything from
 * it yet.
 */
class TransformOptions

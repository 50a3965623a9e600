package text

object DefaultPaintFactory {
    /**
     * Returns a new x2.l_2 on every call; nothing is cached.
     */
    fun create(): x2.l_2 = x2.l_2()
}

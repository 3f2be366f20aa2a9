package md.simpals.md999.fragments.booster

/**
 * Bundle key names for fragment arguments, private to this file.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

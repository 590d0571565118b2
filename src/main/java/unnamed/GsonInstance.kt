@file:JvmName("GsonKt")

package unnamed

import com.google.gson.Gson

/** The shared Gson the libraries parse their JSON with. */
val gson: Gson = Gson()

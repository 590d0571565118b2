// Stand-in for the stories SDK's widget settings (the SDK itself can't be had): the customer id the app hands to a stories widget, set through its builder.
package com.calbedex.android_sdk.local

class CalbedexMeWidgetConfig private constructor(val customerId: String) {

    class Builder {
        private var customerId: String = ""

        fun b(customerId: String): Builder {
            this.customerId = customerId
            return this
        }

        fun a(): CalbedexMeWidgetConfig = CalbedexMeWidgetConfig(customerId)
    }

    companion object {
        @JvmStatic
        fun a_2(): Builder = Builder()
    }
}

/*
 * Enumerates environments by their string value and resolves strings back to constants.
 */
package app.assurance2

enum class Environment(val value: String) {
    PROD("prod"),
    STAGE("stage"),
    QA("qa"),
    DEV("dev");

    companion object {
        @JvmField
        val valueMap: Map<String, Environment> = values().associateBy { it.value }

        @JvmStatic
        fun fromValue(stringValue: String): Environment {
            // The match is exact and case-sensitive, so "Prod" or "" yields PROD.
            return valueMap[stringValue] ?: PROD
        }
    }
}

package app.mystyle.ui

/** The My Style wizard's checkboxes; id is the option's name in MyStyleInfo.options. */
enum class MyStylesOption(val id: String) {
    KIDS("Kids"), MENS("Men"), BOYS("TeenBoys"), GIRLS("TeenGirls"), WOMENS("Women"),
    ATHLETIC("Athletic"), CASUAL("Casual"), COMFORT("Comfort"), DRESSY("Dressy"), PERFORMANCE("Performance")
}

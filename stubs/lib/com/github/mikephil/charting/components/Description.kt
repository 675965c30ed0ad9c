// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (the library is not
// served here): a text in the bottom right corner of a chart, drawn when enabled and not empty.
package com.github.mikephil.charting.components

class Description : ComponentBase() {
    var text = ""
}

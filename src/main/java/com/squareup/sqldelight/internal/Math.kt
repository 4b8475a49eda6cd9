/*
 * Sizes a buffer for length numbered arguments whose indices start at firstOffset. Each index
 * counts its digit count plus one, found by stepping through the ranges 1, 10, 100 and clipping
 * each to the indices.
 */
package com.squareup.sqldelight.internal

import kotlin.math.roundToInt

internal fun presizeArguments(length: Int, firstOffset: Int): Int {
  var power = 0
  var previousPower = Math.pow(10.0, 0.0).toFloat().roundToInt()
  var arrayAllocation = 0
  while (length + firstOffset > previousPower) {
    power += 1
    val nextPower = Math.pow(10.0, power.toDouble()).toFloat().roundToInt()
    val offset = minOf(nextPower, length + firstOffset)
    val start = maxOf(previousPower, minOf(nextPower, firstOffset))
    // Every argument index in [start, offset) is weighted by power + 1.
    arrayAllocation += (offset - start) * (power + 1)
    previousPower = nextPower
  }

  // For length 3 and firstOffset 1, the indices 1..3 weigh 2 each, giving 6 + 4 + 2 = 12; length 0
  // gives 0.
  return arrayAllocation + (length - 1) * 2 + 2
}

package app.rewards.certificates

/** A reward step of the points ring: reaching [points] earns [dollars] of reward cash. */
data class CertificateTier(val points: Int, val dollars: Int)

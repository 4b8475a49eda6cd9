package app.rewards.certificates

/** The reward steps: every block of 100 points (the ring's "n/100 Points Earned") earns $5 reward cash. */
object CertificateTiers {
    @JvmField
    val tiers: List<CertificateTier> = listOf(CertificateTier(100, 5))
}

package app.certificates

/** Certificate kinds whose terms page differs from the regular one. */
enum class CertificateType { Birthday, PLCC }

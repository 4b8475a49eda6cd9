package app.certificates

/** Kind of a reward-cash certificate, from the server's CashType codes 1-5 (see CommonUtils.toCertificate). */
enum class CashType { Regular, Birthday, Welcome, Bonus, PLCC, Unknown }

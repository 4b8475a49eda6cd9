/*
 * Models a rewards member's profile and builds it from either an account-creation result, which
 * fills only names, email and member number, or an account DTO, which also fills rewards and
 * contact fields. contactViaText is declared in the class body, so neither factory sets it, and
 * the data class's equals, hashCode, copy and toString leave it out.
 */
package com.seldevik.android.contentprovider.user.db

import app.model.CreateAccountResult
import app.helpers.CommonHelpers
import com.seldevik.android.network.user.account.AccountDTO

/**
 * Default values make up an empty profile. isUserEnrolled and membershipLevel are fixed once the
 * object is built.
 */
data class User(
    var memberNumber: String = "",
    var customerNumber: String = "",
    var goldMember: Boolean = false,
    var memberSince: String = "",
    var rewardsBalance: Int = 0,
    var dollarsToGold: Int = 200,
    var firstName: String = "",
    var lastName: String = "",
    var gender: String = "",
    var birthday: Long? = null,
    var email: String = "",
    var contactViaEmail: Boolean = true,
    var mobileNumber: String = "",
    val isUserEnrolled: Boolean = false,
    val membershipLevel: String = UserUpdated.MEMBER_STATUS_STANDARD
) {

    companion object {
        /**
         * Only these fields come from a CreateAccountResult; every other field keeps its default, e.g.
         * dollarsToGold 200 and contactViaEmail true.
         */
        fun createWith(account: CreateAccountResult) = User(
            memberNumber = account.rewardsMemberNumber,
            goldMember = false,
            firstName = account.firstName,
            lastName = account.lastName,
            email = account.email
        )

        /**
         * Missing rewards number, customer number, year or level become empty strings, so a null
         * level gives an empty membershipLevel rather than the standard status. goldMember is true
         * only when the level equals the gold constant, so a level of REGL or null gives false.
         */
        fun createWith(account: AccountDTO) = User(
            memberNumber = account.rewards.number ?: "",
            customerNumber = account.rewards.customerNumber ?: "",
            goldMember = account.rewards.level == UserUpdated.MEMBER_STATUS_GOLD,
            memberSince = account.rewards.memberSinceYear ?: "",
            rewardsBalance = account.rewards.points,
            dollarsToGold = account.rewards.dollarsToGold,
            firstName = account.firstName,
            lastName = account.lastName,
            gender = account.gender,
            birthday = CommonHelpers.parseBirthDate(account.birthDate, "yyyy-MM-dd'T'HH:mm:ss"),
            email = account.email,
            contactViaEmail = account.emailOptIn,
            mobileNumber = account.cellPhone,
            isUserEnrolled = account.rewards.isUserEnrolled,
            membershipLevel = account.rewards.level ?: ""
        )
    }


    /** Whether the member agreed to text messages at the mobile number (the contact preferences). */
    var contactViaText: Boolean = false
}

/*
 * Looks up a user by id synchronously; the result may be null.
 */
package app.budget

interface UserRepository {
	fun getUser(userId: String): User?
}

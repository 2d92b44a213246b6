/*
 * Records a transfer of money between category months by building plain key-value records and
 * passing them to the JS function "persistChangesLocally" through the bridge. moveMoney wraps the
 * ids in an Environment and then chooses a path by change count. Exactly two changes become one
 * movement record. Any other count becomes a group record plus one movement per debit, all linked
 * by a shared group id. The companion builders create no ids; the persisting methods add a fresh
 * random entityId to every record just before handing it to the bridge.
 */
package ynab.slik.data.repository

import app.budget.MoneyMover
import app.core.randomUuid
import kotlinx.datetime.Instant
import database.Database
import js.JsBridge
import ynab.slik.data.extensions.toSourceName
import ynab.slik.domain.entities.Milli
import ynab.slik.domain.entities.MoneyMove

class MoneyMoveRepository(
    database: Database,
    private val jsBridge: JsBridge,
) : MoneyMover {
    private suspend fun persistSingleMovement(
        environment: Environment,
        moneyMove: MoneyMove,
        moveStartedAt: Instant,
    ) {
        // buildMovement returns a record without an entityId, so one random id is attached here
        // and each call persists a new movement.
        val movement = buildMovement(environment, moneyMove, moveStartedAt)
        jsBridge.executeJsFunction(
            "persistChangesLocally",
            arrayOf(
                mapOf(
                    "be_money_movements" to listOf(
                        movement + ("entityId" to randomUuid()),
                    ),
                ),
            ),
        )
    }

    private suspend fun persistMovementGroups(
        environment: Environment,
        moneyMove: MoneyMove,
        moveStartedAt: Instant,
    ) {
        // The bundle's maps carry no ids yet; the ids are attached in the bridge payload below.
        val bundle = buildGroupBundle(environment, moneyMove, moveStartedAt)

        // Shared id that links the group record to each of its movements.
        val groupId = randomUuid()

        jsBridge.executeJsFunction(
            "persistChangesLocally",
            arrayOf(
                mapOf(
                    "be_money_movement_groups" to bundle.group + ("entityId" to groupId),
                    "be_money_movements" to bundle.movements.map {
                        // Each movement gets its own entityId and the same moneyMovementGroupId as
                        // the group record, in a single persistChangesLocally call.
                        it +
                                ("entityId" to randomUuid()) +
                                ("moneyMovementGroupId" to groupId)
                    },
                )
            )
        )
    }

    override suspend fun moveMoney(
        budgetId: String,
        readyToAssignId: String,
        userId: String,
        moneyMove: MoneyMove,
        moveStartedAt: Instant,
    ) {
        val environment = Environment(
            budgetVersionId = budgetId,
            readyToAssignId = readyToAssignId,
            userId = userId,
        )

        // Two changes map onto one from/to movement; every other count goes through the group
        // path.
        if (moneyMove.changes.size == 2)
            persistSingleMovement(
                environment,
                moneyMove,
                moveStartedAt,
            )
        else
            persistMovementGroups(
                environment,
                moneyMove,
                moveStartedAt,
            )
    }

    /**
     * budgetVersionId is filled from moveMoney's budgetId; readyToAssignId is compared against
     * category ids when record ids are built.
     */
    data class Environment(
        val budgetVersionId: String,
        val readyToAssignId: String,
        val userId: String,
    )

    companion object {
        fun buildMovement(
            environment: Environment,
            moneyMove: MoneyMove,
            moveStartedAt: Instant,
        ): Map<String, Any?> {
            // Only the first two changes are read, so the list must hold at least two entries.
            val firstChange = moneyMove.changes[0]
            val secondChange = moneyMove.changes[1]
            return buildMovementRecord(
                environment = environment,
                cause = moneyMove.cause,
                change1 = firstChange,
                change2 = secondChange,
                moveStartedAt = moveStartedAt,
            )
        }

        private fun buildMovementRecord(
            environment: Environment,
            cause: MoneyMove.CategoryChange,
            change1: MoneyMove.CategoryMonthAmountChange,
            change2: MoneyMove.CategoryMonthAmountChange,
            moveStartedAt: Instant,
        ): Map<String, Any?> {
            // The change with a negative amount is the "from" side; a zero or positive change1
            // makes change2 the "from" side. Example: change1 -5000 and change2 +5000 give from =
            // change1 and to = change2.
            val (fromCat, toCat) =
                if (change1.amount < Milli.ZERO)
                    listOf(change1, change2)
                else
                    listOf(change2, change1)

            // Ready to Assign is not stored as a monthly subcategory budget id.
            val fromId = fromCat.categoryMonthId.takeUnless {
                it.categoryId == environment.readyToAssignId
            }
            val toId = toCat.categoryMonthId.takeUnless {
                it.categoryId == environment.readyToAssignId
            }
            return mapOf(
                "budgetVersionId" to environment.budgetVersionId,
                "isTombstone" to false,
                "fromMonthlySubcategoryBudgetId" to fromId?.toString(),
                "toMonthlySubcategoryBudgetId" to toId?.toString(),
                "month" to null,
                "amount" to change1.amount.absoluteValue.raw,
                "moveAcceptedAt" to 0,
                "moveStartedAt" to moveStartedAt.toEpochMilliseconds(),
                "source" to cause.toSourceName(),
                "note" to null,
                "performedByUserId" to environment.userId,
            )
        }

        fun buildGroupBundle(
            environment: Environment,
            moneyMove: MoneyMove,
            moveStartedAt: Instant,
        ): MoneyMovementGroupBundle {
            val positives = mutableListOf<MoneyMove.CategoryMonthAmountChange>()
            val negatives = mutableListOf<MoneyMove.CategoryMonthAmountChange>()

            // A zero amount counts as negative because the test is strictly greater than zero.
            moneyMove.changes.forEach { change ->
                if (change.amount > Milli.ZERO) positives.add(change) else negatives.add(change)
            }

            // With exactly one positive change, the negatives are debits and that positive is the
            // credit; otherwise the roles swap. Example: +300, -100, -200 gives debits [-100,
            // -200] and credit [+300].
            val debits = if (positives.size == 1) negatives else positives
            val credits = if (positives.size == 1) positives else negatives
            // Every movement is paired against the first credit, so the group path is suited to
            // one change facing many others.
            val template = credits.first()
            val cause = moneyMove.cause
            // This is set only when the cause is a CategoryDeletion; it is null for any other
            // cause.
            val deletedSubCategoryId = (cause as? MoneyMove.CategoryChange.CategoryDeletion)?.categoryId
            val group = mapOf(
                "budgetVersionId" to environment.budgetVersionId,
                "isTombstone" to false,
                "month" to null,
                "groupCreatedAt" to null,
                "source" to moneyMove.cause.toSourceName(),
                "note" to null,
                "performedByUserId" to environment.userId,
                "deletedSubCategoryId" to deletedSubCategoryId,
            )
            // There is one movement per debit. The counterpart copies the template's category
            // month with an amount derived from the debit and is passed as change1, so the sign of
            // that amount decides which side is "from".
            val movements = debits.map { debit ->
                val counterpart = template.copy(amount = debit.amount.negativeAbsolute())
                buildMovementRecord(
                    environment = environment,
                    cause = cause,
                    change1 = counterpart,
                    change2 = debit,
                    moveStartedAt = moveStartedAt,
                )
            }
            return MoneyMovementGroupBundle(
                group = group,
                movements = movements,
            )
        }
    }

    /**
     * This pairs the group map with its movement maps before any entity ids or group links are
     * added.
     */
    data class MoneyMovementGroupBundle(
        val group: Map<String, Any?>,
        val movements: List<Map<String, Any?>>,
    )
}

/*
 * Builds a banner's view state from a J2V8 object, adding a theme, text, badge details, an action
 * descriptor and a help page to ViewState's identifier and type. Enum and descriptor fields are
 * read by passing the object and key to each type's own fromV8Object. Strings and the badge count
 * are read directly. equals and hashCode fold in the same fields on top of ViewState's, so equal
 * states hash alike.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class BannerViewState (
	override val identifier: String,
	override val type: ViewStateModelType,
	open val theme: MessageRole,
	open val text: String,
	open val badgeType: BannerBadgeType,
	open val badgeImageDescriptor: ViewStateModelImageDescriptor,
	open val badgeNumber: Long,
	open val actionDescriptor: ViewStateModelActionDescriptor,
	open val helpPage: ViewStateModelHelpPage):ViewState(identifier = identifier, type = type) {
	
	companion object : DataClassFactory<BannerViewState> {
		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): BannerViewState {
			val identifier: String = v8Object.getString("identifier")
			val type = ViewStateModelType.fromV8Object(v8Object, "type")
			val theme = MessageRole.fromV8Object(v8Object, "theme")
			val text: String = v8Object.getString("text")
			val badgeType = BannerBadgeType.fromV8Object(v8Object, "badgeType")
			val badgeImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "badgeImageDescriptor")
			// The count is read whatever badgeType holds, so it is present even when the type is
			// not Counted.
			val badgeNumber = v8Object.getLong("badgeNumber")
			val actionDescriptor = ViewStateModelActionDescriptor.fromV8Object(v8Object, "actionDescriptor")
			val helpPage = ViewStateModelHelpPage.fromV8Object(v8Object, "helpPage")
			
			return BannerViewState(identifier, type, theme, text, badgeType, badgeImageDescriptor, badgeNumber, actionDescriptor, helpPage)
		}
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requiring the exact same runtime class means an instance of a subclass of this open
		// class never equals a plain BannerViewState.
		if (other?.javaClass != javaClass) return false
		
		other as BannerViewState
		
		if (!super.equals(other)) return false
		if (theme != other.theme) return false
		if (text != other.text) return false
		if (badgeType != other.badgeType) return false
		if (badgeImageDescriptor != other.badgeImageDescriptor) return false
		if (badgeNumber != other.badgeNumber) return false
		if (actionDescriptor != other.actionDescriptor) return false
		if (helpPage != other.helpPage) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = super.hashCode()
		result = 31 * result + theme.hashCode()
		result = 31 * result + text.hashCode()
		result = 31 * result + badgeType.hashCode()
		result = 31 * result + badgeImageDescriptor.hashCode()
		// Long.hashCode xors the high and low 32 bits, so a count of 3 adds 3 before the next
		// multiply by 31.
		result = 31 * result + badgeNumber.hashCode()
		result = 31 * result + actionDescriptor.hashCode()
		result = 31 * result + helpPage.hashCode()
		
		return result
	}
	
	override fun toString(): String {
		return "BannerViewState(identifier=$identifier," +
				" type=$type," +
				" theme=$theme," +
				" text=$text," +
				" badgeType=$badgeType," +
				" badgeImageDescriptor=$badgeImageDescriptor," +
				" badgeNumber=$badgeNumber," +
				" actionDescriptor=$actionDescriptor," +
				" helpPage=$helpPage)"
	}
}

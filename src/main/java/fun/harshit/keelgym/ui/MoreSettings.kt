package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable

/** The more tab: one row for each module, each sending its route to [onGo]. */
@Composable
fun MoreScreen(onGo: (String) -> Unit) {
    TabPage {
        item(content = MoreScreenItemPlans(onGo))
        item(content = MoreScreenItemNutrition(onGo))
        item(content = MoreScreenItemSupplements(onGo))
        item(content = MoreScreenItemHealthLog(onGo))
        item(content = MoreScreenItemImportExport(onGo))
        item(content = MoreScreenItemBarPath(onGo))
        item(content = MoreScreenItemProgressPhotos(onGo))
        item(content = MoreScreenItemAnalytics(onGo))
        item(content = MoreScreenAsk(onGo))
        item(content = MoreScreenSummary(onGo))
        item(content = MoreScreenSetup(onGo))
        item(content = MoreScreenSettings(onGo))
    }
}

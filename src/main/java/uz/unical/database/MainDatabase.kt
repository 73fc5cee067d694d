package uz.unical.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import uz.unical.core.utils.Config
import uz.unical.database.dao.CityDao
import uz.unical.database.dao.NewsDao
import uz.unical.database.dao.OrderDao
import uz.unical.database.dao.PhotoDao
import uz.unical.database.dao.PlanDao
import uz.unical.database.dao.ReasonDao
import uz.unical.database.dao.StationDao

/**
 * Changing the entities needs a higher DB_VERSION. With destructive fallback, a version change
 * without a migration drops all stored data.
 */
@Database(entities = [Station::class, City::class, News::class, Order::class, Photo::class, Plan::class, Reason::class], version = Config.DB_VERSION, exportSchema = false)
abstract class MainDatabase : RoomDatabase() {
    abstract fun stationDao(): StationDao
    abstract fun newsDao(): NewsDao
    abstract fun orderDao(): OrderDao
    abstract fun photoDao(): PhotoDao
    abstract fun planDao(): PlanDao
    abstract fun reasonDao(): ReasonDao
    abstract fun cityDao(): CityDao

    companion object {
        private var instance: MainDatabase? = null

        /**
         * Synchronized, so concurrent callers share one instance.
         */
        @Synchronized
        fun getInstance(context: Context): MainDatabase {
            // Main-thread queries are allowed, so calls from the UI thread don't throw.
            if (instance == null) instance = Room.databaseBuilder(context, MainDatabase::class.java, Config.DB_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build()
            return instance!!
        }
    }

}

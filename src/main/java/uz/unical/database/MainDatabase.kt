/*
 * Defines the app's Room database over ten entity tables and registers type converters for column
 * types Room cannot store directly. It exposes one DAO per data area. Callers get the single
 * shared instance through getInstance and then ask it for the DAO they need, while Room generates
 * the concrete subclass and DAO implementations.
 */
package uz.unical.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import uz.unical.core.utils.Config
import uz.unical.database.converters.CityConverters
import uz.unical.database.converters.OrderConverters
import uz.unical.database.converters.PlanConverters
import uz.unical.database.converters.StringConverter
import uz.unical.database.dao.CityDao
import uz.unical.database.dao.NewsDao
import uz.unical.database.dao.OrderDao
import uz.unical.database.dao.PhotoDao
import uz.unical.database.dao.PlanDao
import uz.unical.database.dao.ReasonDao
import uz.unical.database.dao.StationDao
import uz.unical.database.data.EntityCity
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityOrderLocation
import uz.unical.database.data.EntityPlace
import uz.unical.database.data.EntityPlan
import uz.unical.database.data.EntityPlanCity
import uz.unical.database.data.EntityReason
import uz.unical.database.data.TableNews
import uz.unical.database.data.order.StationEntity
import uz.unical.database.data.profile.PhotoEntity

/**
 * Schema export is off, so no schema file is written; raising Config.DB_VERSION without a
 * migration triggers the destructive fallback in getInstance.
 */
@Database(entities = [StationEntity::class, EntityCity::class, TableNews::class, EntityOrder::class, EntityOrderLocation::class, EntityPlace::class, PhotoEntity::class, EntityPlan::class, EntityPlanCity::class, EntityReason::class], version = Config.DB_VERSION, exportSchema = false)
@TypeConverters(CityConverters::class, OrderConverters::class, PlanConverters::class, StringConverter::class)
abstract class MainDatabase : RoomDatabase() {
    abstract fun stationDao(): StationDao
    abstract fun newsDao(): NewsDao
    abstract fun orderDao(): OrderDao
    abstract fun photoDao(): PhotoDao
    abstract fun planDao(): PlanDao
    abstract fun reasonDao(): ReasonDao
    abstract fun cityDao(): CityDao

    companion object {
        /**
         * Holds the database once it is built, so every later call returns this same object.
         */
        private var instance: MainDatabase? = null

        /**
         * Synchronized on the companion so two threads cannot each build a database; only the
         * first caller's context is used, and later ones are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): MainDatabase {
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room's check
            // throwing; fallbackToDestructiveMigration drops and recreates every table when the
            // on-disk version has no migration path, losing stored rows.
            if (instance == null) instance = Room.databaseBuilder(context, MainDatabase::class.java, Config.DB_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build()
            return instance!!
        }
    }

}
